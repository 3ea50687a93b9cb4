/*
 * Ad listener tied to a Decorate activity: when a() is called it first runs loadAd and then
 * finishes that activity.
 */
package com.velmeria.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Runs loadAd and then finishes the activity when a() fires.
 */
class DecorateAdCloseListener extends AdListener {

    final Decorate decorate;

    DecorateAdCloseListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void a()
    {
        decorate.loadAd();
        decorate.finish();
    }
}
