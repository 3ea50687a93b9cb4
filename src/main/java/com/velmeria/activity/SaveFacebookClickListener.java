/*
 * Click handler on SaveActivity that clears its button animations, animates facebookButton with
 * the shared zoom-in and passes a package name and display name to shareImageViaProvider.
 */
package com.velmeria.activity;

import android.view.View;

class SaveFacebookClickListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveFacebookClickListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearButtonAnimations();
        this.activity.facebookButton.startAnimation(this.activity.zoomInAnimation);
        this.activity.shareImageViaProvider("com.facebook.katana", "Facebook ");
    }
}
