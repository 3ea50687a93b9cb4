// Plain stand-in for the ads SDK's rewarded video; it never loads an ad, so it is never shown.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // No network: the request never completes and no callback fires.
    }

    // Is loaded.
    public boolean J() {
        return false;
    }

    // Show: nothing is loaded, so there is nothing to show.
    public void r() {
    }
}
