/*
 * Click handler on SaveActivity that clears its button animations, plays the shared zoom-in on
 * saveButton and then calls showRewardDialog.
 */
package com.velmeria.activity;

import android.view.View;

class SaveBackClickListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveBackClickListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearButtonAnimations();
        this.activity.saveButton.startAnimation(this.activity.zoomInAnimation);
        this.activity.showRewardDialog();
    }
}
