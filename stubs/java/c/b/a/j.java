// Stand-in for Glide's request builder (shrunk name): decodes the model off the main thread
// into a Drawable, tells the listener on the main looper, then sets it into the ImageView.
package c.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class j<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "image-load");
        t.setDaemon(true);
        return t;
    });
    // Latest request per view: a recycled view ignores results of the requests it replaced.
    private static final Map<ImageView, j<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Object model;
    private RequestListener<T> listener;

    public j(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    // Thumbnail size hint: the full image is delivered in one step, so there is nothing to scale.
    public j<T> a(float sizeMultiplier) {
        return this;
    }

    public j<T> a(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void a(ImageView view) {
        CURRENT.put(view, this);
        // An empty target is passed to the listener; Glide passes one that wraps the ImageView.
        Target<T> target = new Target<T>() {};
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Drawable result = null;
            Exception error = null;
            try {
                result = decode();
            } catch (Exception e) {
                error = e;
            }
            Drawable drawable = result;
            GlideException failure = drawable == null
                    ? new GlideException("Failed to load " + model, error) : null;
            main.post(() -> {
                if (CURRENT.get(view) != this) {
                    return;
                }
                CURRENT.remove(view);
                if (failure != null) {
                    if (listener != null) {
                        listener.onLoadFailed(failure, model, target, true);
                    }
                } else if (listener == null || !listener.onResourceReady((T) drawable, model,
                        target, isRemote() ? DataSource.REMOTE : DataSource.LOCAL, true)) {
                    view.setImageDrawable(drawable);
                }
            });
        });
    }

    private boolean isRemote() {
        String s = model.toString();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private Drawable decode() throws Exception {
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
        String scheme = uri.getScheme();
        if ("android.resource".equals(scheme)) {
            String pkg = uri.getAuthority();
            int id = context.getResources().getIdentifier(uri.getLastPathSegment(),
                    uri.getPathSegments().get(0), pkg);
            return id == 0 ? null : context.getDrawable(id);
        }
        InputStream in;
        if (isRemote()) {
            in = new URL(uri.toString()).openStream();
        } else if (scheme == null) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        try (InputStream stream = in) {
            // Decoded at full size and never cached, unlike Glide, which downsamples to the view's
            // size and keeps memory and disk caches.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        }
    }
}
