package com.velmeria.activity;

import android.view.View;

import com.velmeria.gallery.ImageGridAdapter;

class ButterflyPickListener implements ImageGridAdapter.ItemClickListener{

    final Decorate decorate;

    ButterflyPickListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adds at most one sticker per opening, e.g. position 3 adds "butterfly3". The list then
        // hides until stickerPicked is reset.
        if (!decorate.stickerPicked) {
            String stickerName = "butterfly" + position;
            decorate.addSticker(stickerName);
            decorate.stickerRecycler.setVisibility(View.GONE);
            decorate.stickerPicked = true;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
