/*
 * Runs the app's start and prints what a person would see. The splash activity is built and two
 * seconds of main-looper time pass. The activity it started is then built from that intent. The
 * test waits for the home screen's first three frame grids to fill, then prints the title and each
 * tab's frame count.
 */
package com.velmeria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.viewpager.widget.ViewPager;

import com.peopleappsbutterflyframes.R;
import com.velmeria.activity.FlashScreenActivity;
import com.velmeria.activity.TopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here: the launcher activity, then the home screen
 * with the frame server stand-in running. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Started before the first activity so that the grids' frame requests have somewhere to
        // go.
        TestSupport.useFrameServer();
        FlashScreenActivity splash = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        System.out.println("Splash shown: " + splash.getClass().getSimpleName());
        // Two seconds of posted main-looper work run at once; if the splash has started nothing by
        // then, next is null and the print below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("After 2 s: " + next.getComponent().getShortClassName()
                + (splash.isFinishing() ? ", splash finished" : ""));

        // The intent the splash produced is reused, so the home screen starts with whatever extras
        // the splash gave it.
        TopActivity top = Robolectric.buildActivity(TopActivity.class, next).setup().get();
        ViewPager pager = top.findViewById(R.id.view_pager);
        ViewGroup tabs = top.findViewById(R.id.tab_layout);
        // Waits, up to idleUntil's limit, until each of the first three pages lays out at least
        // one frame cell.
        TestSupport.idleUntil(() -> grid(pager, 0) > 0 && grid(pager, 1) > 0 && grid(pager, 2) > 0);
        System.out.println("Title: " + ((Toolbar) top.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("Tab \"" + ((TextView) tabs.getChildAt(i)).getText() + "\": "
                    + grid(pager, i) + " frames");
        }
    }

    /**
     * Counts the cells the page's recycler has laid out, not the size of its whole data set.
     */
    private static int grid(ViewPager pager, int page) {
        return ((ViewGroup) pager.getChildAt(page).findViewById(R.id.recycler_view)).getChildCount();
    }
}
