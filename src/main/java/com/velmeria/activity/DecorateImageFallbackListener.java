/*
 * Glide request listener that keeps a Decorate reference it never reads; both callbacks return
 * false, so Glide does its default handling in every case.
 */
package com.velmeria.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class DecorateImageFallbackListener implements RequestListener<Drawable> {
    final Decorate decorate;

    DecorateImageFallbackListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False lets the failure go on to the target, which shows any error drawable set on the
        // request.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
