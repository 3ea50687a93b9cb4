/*
 * Glide request listener for drawables that acts on neither outcome; because both callbacks return
 * false, the request is not marked handled and Glide goes on with its default handling, so the
 * target still receives the loaded image or the failure.
 */
package com.velmeria.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Both callbacks return false whatever their arguments, including when an exception is passed.
 */
class ImageLoadListener implements RequestListener<Drawable> {

    final Mainstickeractivity activity;

    ImageLoadListener(Mainstickeractivity mainstickeractivity) {
        this.activity = mainstickeractivity;
    }

    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource)
    {
        return false;
    }

    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        return false;
    }
}
