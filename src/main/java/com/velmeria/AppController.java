package com.velmeria;

import c.a.a.a.o;
import c.a.a.q;
import c.a.a.r;

public class AppController extends ImageLoaderApplication {

    public static final String TAG = AppController.class
            .getSimpleName();

    private r requestQueue;
    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs ImageLoader setup before this instance is published.
        super.onCreate();
        // Set only here, so getInstance returns null until the application is created.
        instance = this;
    }

    public r getRequestQueue() {
        // The queue is created lazily on first use, from the application context.
        if (requestQueue == null) {
            requestQueue = o.a(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(q<T> req) {
        req.b(TAG);
        getRequestQueue().a(req);
    }
}
