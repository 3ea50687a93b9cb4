/*
 * Shows the privacy layout and prepares an interstitial ad from creation, so that back navigation
 * can pass through the ad before leaving.
 */
package com.velmeria.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peopleappsbutterflyframes.R;

/**
 * Shows the privacy statement. Back shows the interstitial when one is loaded, otherwise
 * finishes.
 */
public class PrivacyActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        loadAdRequest();
    }

    /**
     * Called from onCreate after setAdUnitId, because the request needs the unit id.
     */
    final void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().a());
    }

    @Override
    public void onBackPressed() {
        // PrivacyAdCloseListener finishes once the ad is closed.
        interstitialAd.setAdListener(new PrivacyAdCloseListener(this));
        // The close listener is attached before this branch, so it is in place if c() runs; when
        // b() is false the screen finishes directly.
        if (interstitialAd.b()) {
            interstitialAd.c();
        } else {
            finish();
        }
    }
}
