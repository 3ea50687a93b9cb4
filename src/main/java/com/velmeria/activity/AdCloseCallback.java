/*
 * Ad listener set by InterstitialShowListener; its a() override reloads the interstitial and then
 * dismisses the activity's feedback dialog.
 */
package com.velmeria.activity;

import com.google.android.gms.ads.AdListener;

final class AdCloseCallback extends AdListener {
    final InterstitialShowListener listener;

    AdCloseCallback(InterstitialShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        listener.activity.loadInterstitial();
        listener.activity.feedbackDialog.dismiss();
    }
}
