// Plain stand-in for the ads SDK's interstitial; it never loads an ad, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // No network: the request never completes, so the ad stays unloaded.
    }

    // Is loaded.
    public boolean b() {
        return false;
    }

    // Show: nothing is loaded, so there is nothing to show.
    public void c() {
    }
}
