/*
 * Clears sticker edit state and hides all panels, then prepares the options popup, adds a colour
 * sticker and shows the popup for decorate.colorSticker.
 */
package com.velmeria.activity;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final Decorate decorate;

    ShowDialogClickListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onClick(View v) {
        if (decorate.selectedSticker != null)
            decorate.selectedSticker.setInEdit(false);
        if(decorate.selectedColorSticker != null)
            decorate.selectedColorSticker.setInEdit(false);
        decorate.thumbnailScroll.setVisibility(View.GONE);
        decorate.frameRecycler.setVisibility(View.GONE);
        decorate.stickerRecycler.setVisibility(View.GONE);
        decorate.showOptionsPopup();
        decorate.addColorSticker();
        // The popup is pointed at decorate.colorSticker only after showOptionsPopup and
        // addColorSticker have run, and show comes last, so this order must be kept.
        decorate.optionsPopup.setCurrentItem(decorate.colorSticker);
        decorate.optionsPopup.show();
    }
}
