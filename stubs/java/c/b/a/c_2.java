// Stand-in for Glide's entry point (shrunk name): hands out a request manager for a context.
package c.b.a;

import android.content.Context;
import com.bumptech.glide.RequestManager;

public class c_2 {
    public static RequestManager a(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager b(Context context) {
        return new RequestManager(context);
    }
}
