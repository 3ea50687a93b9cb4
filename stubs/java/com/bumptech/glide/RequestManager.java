// Stand-in for Glide's request manager: starts a request for a model (String url or Uri).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import c.b.a.j;

public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public j<Drawable> a(Object model) {
        return new j<>(context, model);
    }
}
