/*
 * Share button handler bound to one position: clears all animations, zooms the Messenger button,
 * then passes the Messenger package name, a label and the stored position to shareViaFileProvider.
 */
package com.velmeria.activity;

import android.view.View;

class MessengerShareClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;
    final int position;

    MessengerShareClickListener(Mainstickeractivity mainstickeractivity, int i) {
        this.activity = mainstickeractivity;
        this.position = i;
    }

    public void onClick(View view) {
        this.activity.clearAllAnimations();
        this.activity.messengerButton.startAnimation(this.activity.zoomInAnimation);
        activity.shareViaFileProvider("com.facebook.orca", "Messenger ", position);
    }
}
