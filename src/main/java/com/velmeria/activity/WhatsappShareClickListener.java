/*
 * Popup button handler bound to one grid position. After resetting the popup button animations and
 * animating whatsappDpButton, it shares that item through shareViaMediaStore, which stores it as a
 * MediaStore image and sends it with ACTION_ATTACH_DATA.
 */
package com.velmeria.activity;

import android.view.View;

class WhatsappShareClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;
    final int position;

    WhatsappShareClickListener(Mainstickeractivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearAllAnimations();
        this.activity.whatsappDpButton.startAnimation(this.activity.zoomInAnimation);
        this.activity.shareViaMediaStore("com.whatsapp", "Whatsapp ", position);
    }
}
