// Plain stand-in for the ads SDK's reward item; no ad is ever loaded, so none is ever given.
package com.google.android.gms.ads.reward;

/**
 * The SDK's RewardItem gives a type and an amount; this one gives neither.
 */
public interface RewardItem {
}
