package com.velmeria.activity;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks only return false and take no other action on either outcome of the load.
 */
class ThumbnailLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final Mainstickeractivity activity;

    ThumbnailLoadListener(Mainstickeractivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
