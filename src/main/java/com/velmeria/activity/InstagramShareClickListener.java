/*
 * Share button handler bound to one position: clears all animations, zooms the Instagram button,
 * then passes the Instagram package name, a label and the stored position to shareViaFileProvider.
 */
package com.velmeria.activity;

import android.view.View;

class InstagramShareClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;
    final int position;

    InstagramShareClickListener(Mainstickeractivity mainstickeractivity, int i) {
        this.activity = mainstickeractivity;
        this.position = i;
    }

    public void onClick(View view) {
        this.activity.clearAllAnimations();
        this.activity.instagramButton.startAnimation(this.activity.zoomInAnimation);
        activity.shareViaFileProvider("com.instagram.android", "Instagram ", position);

    }
}
