/*
 * Close-button handler of the feedback dialog: it sets a new AdCloseCallback, then calls c() if
 * interstitialAd.b() is true and otherwise dismisses the dialog itself.
 */
package com.velmeria.activity;

import android.view.View;

final class InterstitialShowListener implements View.OnClickListener {
    final TopActivity activity;

    InterstitialShowListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeButton.startAnimation(activity.zoomAnimation);
        activity.interstitialAd.setAdListener(new AdCloseCallback(this));
        if (activity.interstitialAd.b() ) {
            activity.interstitialAd.c();
        } else {
            activity.feedbackDialog.dismiss();
        }
        // Runs on both paths, so every click starts a new interstitial request.
        activity.loadInterstitial();
    }
}
