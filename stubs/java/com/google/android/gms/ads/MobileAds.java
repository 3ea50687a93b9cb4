// Plain stand-in for the ads SDK's entry point; it never loads an ad (no network).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    // Initialize: there is no SDK to start.
    public static void a(Context context, String appId) {
    }

    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd(context);
    }
}
