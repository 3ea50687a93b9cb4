package com.velmeria.activity;

import com.google.android.gms.ads.b_2;

/**
 * On a(), loadAd runs and then the image is saved, both through the parent's decorate.
 */
class InterstitialAdCallback extends b_2 {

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
