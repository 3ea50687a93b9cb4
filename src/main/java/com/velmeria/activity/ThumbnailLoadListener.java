/*
 * Glide request listener attached to the download popup's thumbnail load. Both callbacks return
 * false, which tells Glide the event was not handled, so it still sets the loaded image on the
 * target or applies its normal failure handling.
 */
package com.velmeria.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ThumbnailLoadListener implements RequestListener<Drawable> {
    final Mainstickeractivity activity;

    ThumbnailLoadListener(Mainstickeractivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
