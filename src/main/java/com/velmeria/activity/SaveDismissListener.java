/*
 * Click handler that only dismisses SaveActivity's rewardDialog; no save and no ad call follow.
 */
package com.velmeria.activity;

import android.view.View;

final class SaveDismissListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveDismissListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rewardDialog.dismiss();
    }
}
