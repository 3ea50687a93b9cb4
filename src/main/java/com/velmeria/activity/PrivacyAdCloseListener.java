/*
 * Ad listener for PrivacyActivity whose a() override requests a fresh interstitial through
 * loadAdRequest and then finishes the activity.
 */
package com.velmeria.activity;

import com.google.android.gms.ads.AdListener;

class PrivacyAdCloseListener extends AdListener {
    final PrivacyActivity activity;

    PrivacyAdCloseListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadAdRequest();
        this.activity.finish();
    }
}
