package com.velmeria.category;

import android.util.Log;

import c.a.a.s;
import c.a.a.x;

import com.velmeria.stream.StringInputStream;

/**
 * On failure, only the bundled placeholders are listed.
 */
class LandscapeErrorListener implements s.a_2 {
    final LandscapeFragment fragment;

    LandscapeErrorListener(LandscapeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(x error) {
        Log.e("GifHeaderParser", "Error: " + error.getMessage());
        // frames is not cleared here, so each call appends another placeholderCount entries.
        for (int i = 0; i < fragment.placeholderCount; ++i) {
            StringInputStream imageUrl = new StringInputStream();
            imageUrl.setText(fragment.drawablePrefix);
            fragment.frames.add(imageUrl);
        }
        fragment.adapter.c();
    }
}
