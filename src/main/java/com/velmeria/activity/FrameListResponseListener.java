/*
 * Volley success handler for the frame list. It finds the JSON entry whose type equals the
 * requested category and copies its ext, count and name into the activity. It then rebuilds items
 * as localCount blank entries followed by one generated file name per frame, and calls adapter.c()
 * once at the end.
 */
package com.velmeria.activity;

import android.util.Log;

import com.android.volley.Response;

import com.velmeria.stream.StringInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FrameListResponseListener implements Response.Listener<JSONArray> {
    final Mainstickeractivity activity;
    final String fileType;

    FrameListResponseListener(Mainstickeractivity activity, String fileType) {
        this.activity = activity;
        this.fileType = fileType;
    }

    /**
     * Called when a response is ready.
     */
    @Override
    public void onResponse(JSONArray response) {
        Log.d(this.activity.logTag, response.toString());
        // Clearing first keeps a repeated response from appending a second copy of the list.
        this.activity.items.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject obj = response.getJSONObject(i);
                // If several entries share the type, the last one wins; if none match, the values
                // read from the launching intent in onCreate stay in place.
                if (fileType.equals(obj.getString("type"))) {
                    this.activity.fileExtension = obj.getString("ext");
                    this.activity.frameCount = obj.getInt("count");
                    this.activity.frameName = obj.getString("name");
                }
            } catch (JSONException e) {
                Log.e(this.activity.logTag, "Json parsing error: " + e.getMessage());
            }
        }
        for(int i = 0; i< this.activity.localCount; i++)
        {
            StringInputStream input= new StringInputStream();
            input.setText("");
            this.activity.items.add(input);
        }
        for (int i = 1; i <= this.activity.frameCount; i++) {
            try {
                // Names are 1-based: name "bf", ext "png" and count 2 give "bf1.png" and
                // "bf2.png", placed after the localCount blank entries.
                String name= this.activity.frameName+i+"."+this.activity.fileExtension;
                StringInputStream input= new StringInputStream();
                input.setText(name);
                this.activity.items.add(input);
            } catch (Exception e) {
                Log.e(this.activity.logTag, "Json parsing error: " + e.getMessage());
            }
        }
        this.activity.adapter.c();
    }
}
