// Stand-in for the androidx Fragment (shrunk name g): a piece of an activity that builds its own view.
package b.k.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g {
    Activity activity;

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // Creation hook; the base fragment keeps no state to restore.
    public void c(Bundle savedInstanceState) {
    }

    public Context i() {
        return activity;
    }

    public Activity b() {
        return activity;
    }

    public void a(Intent intent) {
        // Unattached, this throws NullPointerException; androidx throws IllegalStateException.
        activity.startActivity(intent);
    }
}
