/*
 * Application subclass that records itself as a static singleton and lazily builds one shared
 * Volley RequestQueue for tagged requests.
 */
package com.velmeria;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends ImageLoaderApplication {

    public static final String TAG = AppController.class
            .getSimpleName();

    private RequestQueue requestQueue;
    private static AppController instance;

    public static synchronized AppController getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // A shared tag lets every request added here be cancelled together through the queue using
        // TAG.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
