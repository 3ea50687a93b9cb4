/*
 * Volley error handler for the frame list request. It logs the message, then adds localCount
 * entries with empty text to items so the bundled positions still have entries, calling
 * adapter.c() after each add.
 */
package com.velmeria.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velmeria.stream.StringInputStream;

class FrameListErrorListener implements Response.ErrorListener {
    final Mainstickeractivity activity;

    FrameListErrorListener(Mainstickeractivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(this.activity.logTag, "Error: " + error.getMessage());
        for(int i = 0; i< this.activity.localCount; i++)
        {
            StringInputStream input= new StringInputStream();
            input.setText("");
            this.activity.items.add(input);
            this.activity.adapter.c();
        }
    }
}
