/*
 * Checks the home screen's three frame tabs. Each test builds TopActivity and waits until all
 * three ViewPager pages have filled their grids. It then counts children, scrolls, or taps an item
 * and reads the started Decorate intent and the path that AppStore was given. Each tab lists ten
 * bundled frames first and the server frames of its type after them, so with the stub server up,
 * positions from 10 on are server frames.
 */
package com.velmeria.category;

import static com.velmeria.TestSupport.idleUntil;
import static com.velmeria.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.AppStore;
import com.google.android.material.tabs.TabLayout;
import com.peopleappsbutterflyframes.R;
import com.velmeria.TestSupport;
import com.velmeria.activity.Decorate;
import com.velmeria.activity.TopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private static RecyclerView grid(TopActivity top, int page) {
        ViewPager pager = top.findViewById(R.id.view_pager);
        // The page is found by the pager's child index, so page 0, 1 and 2 are the portrait,
        // landscape and square tabs in tab order.
        return pager.getChildAt(page).findViewById(R.id.recycler_view);
    }

    private static TopActivity homeWithGridsFilled() throws Exception {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        // All three grids must be non-empty, so each tab's load has finished at least once before
        // the test reads them.
        idleUntil(() -> grid(top, 0).getChildCount() > 0 && grid(top, 1).getChildCount() > 0
                && grid(top, 2).getChildCount() > 0);
        return top;
    }

    @Test
    public void tabsListBundledFramesThenServerFramesOfTheirType() throws Exception {
        TestSupport.useFrameServer();
        TopActivity top = homeWithGridsFilled();
        TabLayout tabs = top.findViewById(R.id.tab_layout);
        assertEquals("potrait", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("landscape", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Square", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The index lists 3 portrait, 2 landscape and 4 square frames.
        assertEquals(13, grid(top, 0).getChildCount());
        assertEquals(12, grid(top, 1).getChildCount());
        assertEquals(14, grid(top, 2).getChildCount());
        // Position 10 shows the first server thumbnail (30x45), position 0 the bundled one (60x90).
        ImageView serverThumb = grid(top, 0).getChildAt(10).findViewById(R.id.thumbnail);
        idleUntil(() -> serverThumb.getDrawable() != null);
        // The two sources are told apart by height: 45 for a server thumbnail, 90 for a bundled
        // one.
        assertEquals(45, ((BitmapDrawable) serverThumb.getDrawable()).getBitmap().getHeight());
        ImageView bundledThumb = grid(top, 0).getChildAt(0).findViewById(R.id.thumbnail);
        idleUntil(() -> bundledThumb.getDrawable() != null);
        assertEquals(90, ((BitmapDrawable) bundledThumb.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void withoutTheServerEachTabListsItsTenBundledFrames() throws Exception {
        TestSupport.useNoServer();
        TopActivity top = homeWithGridsFilled();
        assertEquals(10, grid(top, 0).getChildCount());
        assertEquals(10, grid(top, 1).getChildCount());
        assertEquals(10, grid(top, 2).getChildCount());
    }

    @Test
    public void fabScrollsTheGridBackToTheTop() throws Exception {
        TestSupport.useNoServer();
        TopActivity top = homeWithGridsFilled();
        RecyclerView grid = grid(top, 0);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        // Moves 20 px at a time from y=300 up to y=20, a 280 px drag upward, so the first child's
        // top ends above the grid.
        for (int y = 280; y >= 20; y -= 20) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 20, 0));
        assertTrue(grid.getChildAt(0).getTop() < 0);

        ((View) grid.getParent()).findViewById(R.id.fab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper has run the scroll, the first child sits flush with the top again.
        assertEquals(0, grid.getChildAt(0).getTop());
    }

    @Test
    public void tappingAServerFrameOpensDecorateWithThatFrame() throws Exception {
        TestSupport.useFrameServer();
        TopActivity top = homeWithGridsFilled();
        RecyclerView grid = grid(top, 0);
        // Position 10 is the first server frame, after the ten bundled ones.
        tap(grid, grid.getChildAt(10));

        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(Decorate.class.getName(), intent.getComponent().getClassName());
        assertEquals("potrait", intent.getStringExtra("category"));
        // Server frames are numbered from 1: position 10 is the first large frame.
        assertEquals("http://www.frames.example/frames/potrait/large/1.png", AppStore.getInstance().getPath());

        Decorate decorate = Robolectric.buildActivity(Decorate.class, intent).setup().get();
        ImageView overlay = decorate.findViewById(R.id.imageView2);
        idleUntil(() -> overlay.getDrawable() != null);
        // The large frame is 60x90.
        assertEquals(90, ((BitmapDrawable) overlay.getDrawable()).getBitmap().getHeight());
        // No photo has been chosen, so the photo view's bitmap is null; the filter button then
        // only toasts and leaves the filter strip hidden.
        assertNull(((BitmapDrawable) ((ImageView) decorate.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        decorate.findViewById(R.id.btn_filter).performClick();
        assertEquals("Yoh haven't Choose any Image.Please choose Image", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, decorate.findViewById(R.id.horizontalScrollView).getVisibility());
    }

    @Test
    public void tappingABundledFrameStoresItsDrawable() throws Exception {
        TestSupport.useNoServer();
        TopActivity top = homeWithGridsFilled();
        TabLayout tabs = top.findViewById(R.id.tab_layout);
        // Switch to the landscape tab before tapping.
        tabs.getChildAt(1).performClick();
        RecyclerView grid = grid(top, 1);
        tap(grid, grid.getChildAt(2));

        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals("landscape", intent.getStringExtra("category"));
        // A bundled frame's path is an android.resource URI naming land_frames plus its position,
        // so position 2 gives land_frames2.
        assertEquals("android.resource://com.peopleappsbutterflyframes/drawable/land_frames2",
                AppStore.getInstance().getPath());
    }
}
