package com.velmeria.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import c.b.a.c.b.w;
import c.b.a.g.a.h;

/**
 * Both callbacks hide the progress bar, so it never stays visible after a load ends, whether it
 * fails or succeeds; both return false.
 */
class ProgressHideListener implements c.b.a.g.c_2<Drawable> {
    final ImageGridAdapter.ImageViewHolder holder;
    final ImageGridAdapter adapter;

    ProgressHideListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean a(w e, Object model, h<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, h<Drawable> target, c.b.a.c.a_2 dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
