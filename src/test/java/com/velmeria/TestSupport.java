/*
 * Lets the tests point the app at a shared frame server or at a dead proxy port. It also pumps the
 * main looper while background threads finish, registers a fake installed share target, and sends
 * synthetic taps.
 */
package com.velmeria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import frameserver.FrameServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Frame server, waiting on background deliveries and finger taps, shared by the tests. */
public final class TestSupport {
    /**
     * Held for the whole JVM, so later tests reuse the first server instead of starting another.
     */
    private static FrameServer server;

    /** Starts the frame server stand-in once and points the app's frame-server URLs at it. */
    public static void useFrameServer() throws IOException {
        if (server == null) {
            server = FrameServer.start(new File("stubs/frameserver-data"), 0);
        }
        server.useAsProxy();
    }

    /** Points the app's frame-server URLs at a closed local port, so every request fails. */
    public static void useNoServer() throws IOException {
        int port;
        // Port 0 lets the OS pick a free loopback port; closing the socket at once leaves that
        // port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // These standard properties route plain HTTP URL connections through the proxy; they stay
        // set for later tests in the same JVM until something changes them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until done holds: network and decoding threads deliver to it. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is taken from the wall clock, since the background threads run in real
        // time.
        long end = System.currentTimeMillis() + 10_000;
        // One idle before the first check runs work already posted, so a condition that already
        // holds costs no sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The short sleep gives network and decoding threads time to post their results.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Re-checks done rather than trusting the loop's exit, so a timeout fails the test with
        // this message.
        assertTrue("timed out waiting for the main looper", done.getAsBoolean());
    }

    /** Makes an app of package pkg installed: an activity that takes ACTION_SEND of image/jpeg. */
    public static void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // For pkg "com.example" the activity registered is com.example.Share.
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit intents passed to startActivity resolve only to activities whose filter carries
        // the DEFAULT category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        pm.addIntentFilterForActivity(share, filter);
    }

    /** A finger's tap on child, sent to parent as touch events in parent's coordinates. */
    public static void tap(View parent, View child) {
        // getLeft and getTop are relative to the parent, so this is the child's centre in parent
        // coordinates; a child at left 40 and 200 wide gives x 140.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting 50 ms after the press keeps the gesture far below the long-press timeout.
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click to the main looper, so this idle is what runs the click
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
