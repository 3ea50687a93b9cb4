/*
 * Glide request listener that hides a grid cell's progress bar once its image either loads or
 * fails.
 */
package com.velmeria.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ProgressHideListener implements RequestListener<Drawable> {
    final ImageGridAdapter.ImageViewHolder holder;
    final ImageGridAdapter adapter;

    ProgressHideListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Hidden on failure too, so a broken image does not leave the spinner running.
        holder.progressBar.setVisibility(View.GONE);
        // Returning false in both callbacks lets Glide continue its default handling, so the
        // target still receives the image or the error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
