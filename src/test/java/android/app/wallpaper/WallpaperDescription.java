// Fills a gap in the sdk 35 android-all jar: Robolectric's WallpaperManager shadow names this
// (sdk 36) class, so WallpaperManager can't load without it. Only the member the shadow calls.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        // Each call hands back a new, empty array, so any caller sees no crop hints at all.
        return new SparseArray<>();
    }
}
