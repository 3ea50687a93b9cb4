/*
 * Attaches an InterstitialAdCallback to decorate's interstitialAd, then calls c() when b() returns
 * true or else saves the image at once; loadAd runs on both paths.
 */
package com.velmeria.activity;

import android.view.View;

class AdGateClickListener implements View.OnClickListener {

    final Decorate decorate;

    AdGateClickListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onClick(final View view) {
        decorate.interstitialAd.setAdListener(new InterstitialAdCallback(this));
        if(decorate.interstitialAd.b())
            decorate.interstitialAd.c();
        else
            decorate.saveImage();
        decorate.loadAd();
    }
}
