/*
 * Click handler on SaveActivity that clears its button animations, animates whatsappDpButton with
 * the shared zoom-in and passes a package name and display name to shareImageViaMediaStore.
 */
package com.velmeria.activity;

import android.view.View;

class SaveWhatsappClickListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveWhatsappClickListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearButtonAnimations();
        this.activity.whatsappDpButton.startAnimation(this.activity.zoomInAnimation);
        this.activity.shareImageViaMediaStore("com.whatsapp", "Whatsapp ");
    }
}
