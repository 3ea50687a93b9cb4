package com.velmeria.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Runs loadAd and then finishes the activity when a() fires.
 */
class InterstitialCloseListener2 extends AdListener {

    final Decorate decorate;

    InterstitialCloseListener2(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void a()
    {
        decorate.loadAd();
        decorate.finish();
    }
}
