package com.velmeria.activity;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks only return false and take no other action on either outcome of the load.
 */
class ThumbnailLoadListener implements c.b.a.g.c_2<Drawable> {
    final Mainstickeractivity activity;

    ThumbnailLoadListener(Mainstickeractivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Drawable resource, Object model, c.b.a.g.a.h<Drawable> target, c.b.a.c.a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(c.b.a.c.b.w e, Object model, c.b.a.g.a.h<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
