/*
 * Handles taps on grid items from ImageGridAdapter. Each tap raises the activity's shared click
 * counter and asks for an ad load. Every fifth tap goes through the interstitial ad before the
 * popup for that position opens. Long presses do nothing.
 */
package com.velmeria.activity;

import android.view.View;

import com.velmeria.gallery.ImageGridAdapter;

class ItemClickHandler implements ImageGridAdapter.ItemClickListener {
    final Mainstickeractivity activity;

    ItemClickHandler(Mainstickeractivity mainstickeractivity) {
        this.activity = mainstickeractivity;
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // For example, taps 5 and 10 take the ad branch, while tap 6 goes straight to the popup.
        activity.clickCount++;
        this.activity.loadAdRequest();
        // Every fifth click tries to show the interstitial before the popup
        if (activity.clickCount % 5 == 0) {
            activity.interstitialAd.setAdListener(new PendingActionAdListener(this, position));
            if (this.activity.interstitialAd.b()) {
                activity.interstitialAd.c();
            } else {
                activity.showPopup(position);
            }
            this.activity.loadAdRequest();
        } else {
            this.activity.loadAdRequest();
            activity.showPopup(position);
        }
    }

    @Override
    public void onItemLongClick(View view, int i) {
    }
}
