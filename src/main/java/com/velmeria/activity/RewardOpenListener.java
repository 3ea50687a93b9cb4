/*
 * Open handler of the reward dialog: it dismisses the dialog, then calls rewardedAd.r() when J()
 * is true; otherwise it opens Mainstickeractivity with category "wallpapers" directly, the same
 * intent onRewarded sends.
 */
package com.velmeria.activity;

import android.content.Intent;
import android.view.View;

final class RewardOpenListener implements View.OnClickListener {
    final TopActivity activity;

    RewardOpenListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.feedbackDialog.dismiss();
        if (activity.rewardedAd.J()) {
            activity.rewardedAd.r();
        } else {
            Intent in = new Intent(activity, Mainstickeractivity.class);
            in.putExtra("category", "wallpapers");
            activity.startActivity(in);
        }
    }
}
