/*
 * Created per click by AdGateClickListener; its a() override requests a new ad via the parent's
 * decorate, then saves the image.
 */
package com.velmeria.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdCallback extends AdListener {

    final AdGateClickListener parent;

    InterstitialAdCallback(AdGateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a()
    {
        parent.decorate.loadAd();
        parent.decorate.saveImage();
    }
}
