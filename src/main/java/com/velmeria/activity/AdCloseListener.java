/*
 * Ad listener for Mainstickeractivity whose a() override requests a fresh interstitial through
 * loadAdRequest and then finishes the activity.
 */
package com.velmeria.activity;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {
    final Mainstickeractivity activity;

    AdCloseListener(Mainstickeractivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadAdRequest();
        this.activity.finish();
    }
}
