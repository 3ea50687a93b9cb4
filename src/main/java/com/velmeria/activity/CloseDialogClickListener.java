/*
 * Click handler for the popup's close button that stops every popup button animation, plays the
 * zoom-in on the close button, then dismisses the activity's shared dialog.
 */
package com.velmeria.activity;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;

    CloseDialogClickListener(Mainstickeractivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearAllAnimations();
        this.activity.closeButton.startAnimation(this.activity.zoomInAnimation);
        this.activity.dialog.dismiss();
    }
}
