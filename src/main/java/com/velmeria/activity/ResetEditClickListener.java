/*
 * Hides all three panels and takes any selected stickers out of edit mode before starting a crop,
 * then requests a new ad.
 */
package com.velmeria.activity;

import android.view.View;

class ResetEditClickListener implements View.OnClickListener {

    final Decorate decorate;

    ResetEditClickListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onClick(View v) {
        decorate.thumbnailScroll.setVisibility(View.GONE);
        decorate.frameRecycler.setVisibility(View.GONE);
        decorate.stickerRecycler.setVisibility(View.GONE);
        // Either selection may be null, so each is checked on its own.
        if (decorate.selectedSticker != null)
            decorate.selectedSticker.setInEdit(false);
        if(decorate.selectedColorSticker != null)
            decorate.selectedColorSticker.setInEdit(false);
        decorate.startCrop();
        decorate.loadAd();
    }
}
