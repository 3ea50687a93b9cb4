/*
 * Opens the sticker list: hides the other panels, takes any selected stickers out of edit mode and
 * rebuilds the list with setupStickerList.
 */
package com.velmeria.activity;

import android.view.View;

class ShowSubmenuClickListener implements View.OnClickListener {

    final Decorate decorate;

    ShowSubmenuClickListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onClick(View v) {
        // Resetting stickerPicked lets ButterflyPickListener add one more sticker. Only
        // stickerRecycler is left visible.
        decorate.stickerPicked = false;
        decorate.thumbnailScroll.setVisibility(View.GONE);
        decorate.stickerRecycler.setVisibility(View.VISIBLE);
        decorate.frameRecycler.setVisibility(View.GONE);
        // Either selection may be null, so each is checked on its own.
        if (decorate.selectedSticker != null)
            decorate.selectedSticker.setInEdit(false);
        if(decorate.selectedColorSticker != null)
            decorate.selectedColorSticker.setInEdit(false);
        // The list is set up last, after stickerRecycler is made visible and the reset above has
        // taken effect.
        decorate.setupStickerList();
    }
}
