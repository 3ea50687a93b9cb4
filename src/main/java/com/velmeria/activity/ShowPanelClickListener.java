package com.velmeria.activity;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final Decorate decorate;

    ShowPanelClickListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onClick(View v) {
        // Only frameRecycler ends up visible; the other two panels are hidden.
        decorate.thumbnailScroll.setVisibility(View.GONE);
        decorate.frameRecycler.setVisibility(View.VISIBLE);
        decorate.stickerRecycler.setVisibility(View.GONE);
        if (decorate.selectedSticker != null)
            decorate.selectedSticker.setInEdit(false);
        if(decorate.selectedColorSticker != null)
            decorate.selectedColorSticker.setInEdit(false);
        // The list is built and its thumbnails loaded after the panel is shown and edit mode is cleared.
        decorate.setupThumbnailList();
    }
}
