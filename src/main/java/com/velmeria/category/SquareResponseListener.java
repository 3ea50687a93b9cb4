/*
 * Rebuilds the fragment's frames list from the downloaded JSON array. Entries whose type equals
 * the requested one supply the extension, count, base name and large-image folder. The list is
 * then refilled with placeholder entries followed by one file name per counted frame, and the
 * adapter's c() is called.
 */
package com.velmeria.category;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velmeria.stream.StringInputStream;

class SquareResponseListener implements Response.Listener<JSONArray> {
    final SquareFragment fragment;
    final String type;

    SquareResponseListener(SquareFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResponse(JSONArray response) {
        Log.d("GifHeaderParser", response.toString());
        fragment.frames.clear();

        for (int i = 0; i < response.length(); ++i) {
            try {
                JSONObject obj = response.getJSONObject(i);
                // Every match overwrites the fields, so the last match wins. A missing key throws
                // after the keys before it in this order were already assigned.
                if (type.equals(obj.getString("type"))) {
                    fragment.extension = obj.getString("ext");
                    fragment.frameCount = obj.getInt("count");
                    fragment.baseName = obj.getString("name");
                    fragment.largeFolder = obj.getString("large");
                }

            } catch (JSONException e) {
                Log.e("GifHeaderParser", "Json parsing error: " + e.getMessage());
            }
        }

        for (int i = 0; i < fragment.placeholderCount; ++i) {
            StringInputStream imageUrl = new StringInputStream();
            imageUrl.setText(fragment.drawablePrefix);
            fragment.frames.add(imageUrl);
        }

        // Names run from 1 to frameCount. For example, name bf, ext png and count 3 give bf1.png
        // to bf3.png and a 13-entry list. Without a match, frameCount keeps its earlier value.
        for (int i = 1; i <= fragment.frameCount; ++i) {
            try {
                String filename = fragment.baseName + i + "." + fragment.extension;
                StringInputStream imageUrl = new StringInputStream();
                imageUrl.setText(filename);
                fragment.frames.add(imageUrl);
            } catch (Exception e) {
                Log.e("GifHeaderParser", "Json parsing error: " + e.getMessage());
            }
        }

        fragment.adapter.c();
    }
}
