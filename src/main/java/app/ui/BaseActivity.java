/*
 * Caches the application context in onCreate; subclasses can use appContext only after calling
 * super.onCreate, because it is null before then.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity that keeps the application context for intents and services that must not hold the
 * activity itself.
 */
public class BaseActivity extends Activity {
    protected Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }
}
