/*
 * Checks start-up in one pass. The application object has already set up the image loader with
 * debug logging on. The splash screen then waits about two seconds before starting the home
 * activity and finishing itself. The main looper is advanced by hand, so the 1900 ms and 200 ms
 * steps bracket that delay. Moving either step across the splash's timer changes which assertion
 * sees the started activity.
 */
package com.velmeria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;
import com.velmeria.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashOpensHomeAfterTwoSecondsWithImageLoaderConfigured() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        // The application configured the image loader at start-up, with debug logs switched on.
        assertTrue(ImageLoader.getInstance().isInited());
        // A probe line sent through the loader's own logger and then found at debug level under
        // ImageLoader.TAG shows that debug output was switched on.
        L.d("probe %d", 1);
        assertTrue(ShadowLog.getLogsForTag(ImageLoader.TAG).stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.equals("probe 1")));

        FlashScreenActivity splash = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms nothing has been started yet; the next 200 ms crosses the delay.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back from the home screen cannot return to it.
        assertTrue(splash.isFinishing());
    }
}
