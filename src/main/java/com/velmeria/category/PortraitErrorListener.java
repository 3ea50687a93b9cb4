/*
 * Fallback for a failed frame-list request: logs the error message, appends placeholderCount
 * entries holding only drawablePrefix to the fragment's frames, then calls the adapter's c().
 */
package com.velmeria.category;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velmeria.stream.StringInputStream;

class PortraitErrorListener implements Response.ErrorListener {
    final PortraitFragment fragment;

    PortraitErrorListener(PortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("GifHeaderParser", "Error: " + error.getMessage());
        // Nothing is cleared first, so entries already in frames remain ahead of these
        // placeholders.
        for (int i = 0; i < fragment.placeholderCount; ++i) {
            StringInputStream imageUrl = new StringInputStream();
            imageUrl.setText(fragment.drawablePrefix);
            fragment.frames.add(imageUrl);
        }
        fragment.adapter.c();
    }
}
