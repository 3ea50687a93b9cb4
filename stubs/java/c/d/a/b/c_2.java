// Stand-in for the image loader's display options (shrunk name): a plain value holder.
package c.d.a.b;

import android.graphics.Bitmap;

public class c_2 {
    final int loadingImage;
    final int failImage;
    final boolean cacheInMemory;
    final boolean resetBeforeLoading;
    final boolean cacheOnDisk;
    final c.d.a.b.a.a_2 scaleType;
    final Bitmap.Config config;
    final c.d.a.b.c.b_2 displayer;

    c_2(a_2 b) {
        loadingImage = b.loadingImage;
        failImage = b.failImage;
        cacheInMemory = b.cacheInMemory;
        resetBeforeLoading = b.resetBeforeLoading;
        cacheOnDisk = b.cacheOnDisk;
        scaleType = b.scaleType;
        config = b.config;
        displayer = b.displayer;
    }

    public static class a_2 {
        int loadingImage;
        int failImage;
        boolean cacheInMemory;
        boolean resetBeforeLoading;
        boolean cacheOnDisk;
        c.d.a.b.a.a_2 scaleType;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        c.d.a.b.c.b_2 displayer;

        public a_2 a(int resId) {
            loadingImage = resId;
            return this;
        }

        public a_2 b(int resId) {
            failImage = resId;
            return this;
        }

        public a_2 d(boolean value) {
            cacheInMemory = value;
            return this;
        }

        public a_2 a(boolean value) {
            resetBeforeLoading = value;
            return this;
        }

        public a_2 c(boolean value) {
            cacheOnDisk = value;
            return this;
        }

        public a_2 a(c.d.a.b.a.a_2 type) {
            scaleType = type;
            return this;
        }

        public a_2 a(Bitmap.Config value) {
            config = value;
            return this;
        }

        public a_2 a(c.d.a.b.c.b_2 value) {
            displayer = value;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
