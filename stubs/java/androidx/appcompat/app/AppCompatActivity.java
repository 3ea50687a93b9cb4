// Stand-in for androidx AppCompatActivity: a framework Activity with a toolbar action bar and a fragment manager.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import b.k.a.m;

/**
 * Extends Activity, not FragmentActivity as in androidx.
 */
public class AppCompatActivity extends Activity {
    private m fragments;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a s() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    public m n() {
        if (fragments == null) {
            fragments = new m(this);
        }
        return fragments;
    }
}
