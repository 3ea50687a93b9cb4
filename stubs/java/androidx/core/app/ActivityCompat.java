// Stand-in for androidx ActivityCompat: runtime permission requests and finishing the task's activities.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No API-level check, unlike androidx.
        activity.requestPermissions(permissions, requestCode);
    }

    public static void a(Activity activity) {
        activity.finishAffinity();
    }
}
