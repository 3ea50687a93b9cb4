// Plain stand-in for the ads SDK's rewarded video listener; no ad is ever loaded, so it is never called.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void A();

    void M();

    void N();

    void Q();

    void i();

    void j();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem reward);
}
