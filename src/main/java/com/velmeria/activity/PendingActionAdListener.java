/*
 * Bound to one position; its a() override makes holder's activity request a new ad, then show the
 * popup for that position.
 */
package com.velmeria.activity;

import com.google.android.gms.ads.AdListener;

class PendingActionAdListener extends AdListener {
    final ItemClickHandler holder;
    final int position;

    PendingActionAdListener(ItemClickHandler holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void a()
    {
        holder.activity.loadAdRequest();
        holder.activity.showPopup(position);
    }
}
