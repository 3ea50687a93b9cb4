/*
 * Popup button handler bound to one grid position. After resetting the popup button animations and
 * animating whatsappButton, it shares that item with the given package through
 * shareViaFileProvider, which copies or downloads it first.
 */
package com.velmeria.activity;

import android.view.View;

class WhatsappSendClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;
    final int position;

    WhatsappSendClickListener(Mainstickeractivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearAllAnimations();
        this.activity.whatsappButton.startAnimation(this.activity.zoomInAnimation);
        this.activity.shareViaFileProvider("com.whatsapp", "Whatsapp ", position);
    }
}
