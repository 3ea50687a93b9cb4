/*
 * Close handler of the reward dialog; it dismisses whatever dialog TopActivity.feedbackDialog
 * holds and makes no ad call.
 */
package com.velmeria.activity;

import android.view.View;

final class RewardCloseListener implements View.OnClickListener {
    final TopActivity activity;

    RewardCloseListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.feedbackDialog.dismiss();
    }
}
