package com.velmeria.activity;

import android.graphics.drawable.Drawable;

import c.b.a.c.a_2;
import c.b.a.c.b.w;
import c.b.a.g.a.h;

/**
 * Both a() overloads return false whatever their arguments, including when an exception is passed.
 */
class ImageLoadListener implements c.b.a.g.c_2<Drawable> {

    final Mainstickeractivity activity;

    ImageLoadListener(Mainstickeractivity mainstickeractivity) {
        this.activity = mainstickeractivity;
    }

    public boolean a(w exception, Object model, h<Drawable> target, boolean isFirstResource)
    {
        return false;
    }

    public boolean a(Drawable resource, Object model, h<Drawable> target, a_2 dataSource, boolean isFirstResource)
    {
        return false;
    }
}
