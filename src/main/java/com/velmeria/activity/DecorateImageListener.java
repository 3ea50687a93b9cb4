/*
 * Glide listener for a Decorate image request; the stored Decorate is never read, and neither
 * callback overrides Glide's normal behaviour.
 */
package com.velmeria.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class DecorateImageListener implements RequestListener<Drawable> {
    final Decorate decorate;

    DecorateImageListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false on failure and on success means Glide, not this class, updates the
        // target each time.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
