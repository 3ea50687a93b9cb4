/*
 * Turns a grid position into decorate.imagePath and then reloads the background from that path.
 */
package com.velmeria.activity;

import android.view.View;

import com.velmeria.gallery.ImageGridAdapter;

class ImageSelectListener implements ImageGridAdapter.ItemClickListener {

    final Decorate decorate;

    ImageSelectListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions below itemCount name a bundled drawable, framesFolder plus position; later
        // ones name session files. With itemCount 5, position 2 gives .../drawable/<framesFolder>2
        // and position 6 gives the prefix plus 2, a dot and the extension.
        decorate.imagePath = (position < decorate.itemCount)
                ? "android.resource://"+
                    decorate.getPackageName()+"/drawable/"+
                    decorate.framesFolder+position
                : decorate.imageSession.getPathPrefix()+
                (position-(decorate.itemCount-1))+"."+
                decorate.imageSession.getExtension();
        decorate.loadBackground();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
