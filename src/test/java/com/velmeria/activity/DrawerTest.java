/*
 * Checks the home screen's navigation drawer, options menu, rate prompt, exit dialog and storage
 * permission request, all offline. Each test builds the home screen with home(). It taps drawer
 * rows through pick() and reads the started intents one by one through next(), unwrapping choosers
 * with chosen().
 */
package com.velmeria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peopleappsbutterflyframes.R;
import com.velmeria.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The store page expected from both rate items and from the rate prompt's accept button.
     */
    static final String STORE = "market://details?id=com.peopleappsbutterflyframes";
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Every test runs against a closed proxy port, so nothing here depends on frame downloads.
     */
    @Before
    public void offline() throws Exception {
        TestSupport.useNoServer();
    }

    /** The home screen with the storage permissions already granted. */
    static TopActivity home() {
        // Granted first so the home screen has no permission to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        return Robolectric.buildActivity(TopActivity.class).setup().get();
    }

    /** Opens the drawer with the toolbar's button and taps the row titled title. */
    static void pick(TopActivity top, String title) {
        // Every image button in the toolbar is clicked; this is how the drawer toggle is reached
        // without its id.
        ViewGroup toolbar = top.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The rows are the children of the nav view's first child, each a TextView matched by its
        // exact text.
        ViewGroup rows = (ViewGroup) ((ViewGroup) top.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
                // The drawer must be open when the row is tapped, so a toggle that failed to open
                // it fails here.
                assertTrue(rows.isShown());
                rows.getChildAt(i).performClick();
            }
        }
        // Lets the row's posted work finish before the drawer is checked to be shut.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rows.isShown());
    }

    /**
     * Pops the oldest started intent not yet read, or null when none is left; each call consumes
     * one.
     */
    static Intent next(TopActivity top) {
        return shadowOf(top).getNextStartedActivity();
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent it wraps.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Every grid entry opens Mainstickeractivity; only the category extra tells the entries apart.
     */
    static void assertGrid(String category, Intent intent) {
        assertEquals(Mainstickeractivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra("category"));
    }

    @Test
    public void drawerOpensStickersAndGifAndWallpapersBehindTheRewardDialog() {
        TopActivity top = home();
        pick(top, "Stickers");
        assertGrid("stickers", next(top));
        pick(top, "GIF");
        assertGrid("gif", next(top));

        pick(top, "Wallpapers");
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.btnclose).performClick();
        assertFalse(reward.isShowing());
        // Closing the reward dialog must start nothing.
        assertNull(next(top));
        pick(top, "Wallpapers");
        reward = ShadowDialog.getLatestDialog();
        // Only the open button leads on to the wallpapers grid.
        reward.findViewById(R.id.btnopen).performClick();
        assertFalse(reward.isShowing());
        assertGrid("wallpapers", next(top));
    }

    @Test
    public void shareRateAndPrivacyFromTheDrawerAndTheMenu() {
        TopActivity top = home();
        pick(top, "Share");
        Intent text = chosen(next(top));
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.peopleappsbutterflyframes"));
        // The menu's share item must send exactly the drawer's share text.
        shadowOf(top).clickMenuItem(R.id.action_name);
        assertEquals(text.getStringExtra(Intent.EXTRA_TEXT), chosen(next(top)).getStringExtra(Intent.EXTRA_TEXT));

        // Both rate items start the store page once, through a chooser.
        pick(top, "Rate us");
        assertEquals(STORE, chosen(next(top)).getDataString());
        shadowOf(top).clickMenuItem(R.id.action_rate);
        assertEquals(STORE, chosen(next(top)).getDataString());

        pick(top, "Privacy Policy");
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, next(top)).setup().get();
        // The privacy page's root is its content view's first child, whose first child holds the
        // policy text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.privacy_text), ((TextView) scroll.getChildAt(0)).getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackFormClosesOrChecksSubjectThenBodyAndMailsThemWithTheAppName() {
        TopActivity top = home();
        pick(top, "Feedback");
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btnclose).performClick();
        assertFalse(form.isShowing());

        pick(top, "Feedback");
        form = ShadowDialog.getLatestDialog();
        EditText subject = form.findViewById(R.id.subject);
        EditText body = form.findViewById(R.id.body);
        body.setText("More hearts");
        // Sending with an empty subject marks only the subject, even though the body is filled.
        form.findViewById(R.id.btnsend).performClick();
        assertEquals("Subject cannot be Empty", subject.getError().toString());
        assertNull(body.getError());
        subject.setText("Frames");
        body.setText("");
        form.findViewById(R.id.btnsend).performClick();
        // With the subject filled and the body emptied, the error moves to the body.
        assertEquals("Comment cannot be Empty", body.getError().toString());
        // Neither failed send may start the mail chooser.
        assertNull(next(top));

        body.setText("More hearts");
        form.findViewById(R.id.btnsend).performClick();
        Intent mail = chosen(next(top));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Frames", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is followed by three line breaks and then the app name.
        assertEquals("More hearts\n\n\nButterfly Photo Frames", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws when no view carries the text; otherwise the first match is used.
        return found.get(0);
    }

    @Test
    public void rateMeComesFromTheSeventhLaunchThreeDaysAfterTheFirstUntilNoThanks() {
        // Mode 0 is MODE_PRIVATE; the rate prompt keeps its launch count and first-launch time in
        // this file.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        long before = System.currentTimeMillis();
        // Six launches bring the counter to 6 and record the first launch's time.
        for (int i = 0; i < 6; i++) {
            home();
        }
        long first = prefs.getLong("date_firstlaunch", 0);
        assertTrue(first >= before && first <= System.currentTimeMillis());
        assertEquals(6, prefs.getLong("launch_count", 0));
        // The 7th launch, 2 days after the first: too early.
        prefs.edit().putLong("date_firstlaunch", first - 2 * 86_400_000L).commit();
        home();
        // No prompt has appeared in any of the first seven launches.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // The 8th launch, 3 days after the first; "Remind me later" lets it come back next launch.
        prefs.edit().putLong("date_firstlaunch", first - 3 * 86_400_000L).commit();
        home();
        button(ShadowDialog.getLatestDialog(), "Remind me later").performClick();
        TopActivity top = home();
        // The 9th launch shows the prompt again because Remind me later was chosen.
        Dialog rate = ShadowDialog.getLatestDialog();
        button(rate, "Rate Butterfly Photo Frames").performClick();
        assertFalse(rate.isShowing());
        // The accept button starts the store page directly, with no chooser, unlike the drawer's
        // Rate us.
        assertEquals(STORE, next(top).getDataString());
        // "No, thanks" on the 10th launch stops it for good.
        home();
        button(ShadowDialog.getLatestDialog(), "No, thanks").performClick();
        home();
        // The prompt showed on the 8th, 9th and 10th launches and not on the 11th.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // home() ran eleven times, yet the count is expected to stay at 10 after No, thanks.
        assertEquals(10, prefs.getLong("launch_count", 0));
    }

    @Test
    public void backAsksBeforeExiting() {
        TopActivity top = home();
        top.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // Negative keeps the app open; the idle lets any posted dismissal run before the checks.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(top.isFinishing());
        top.onBackPressed();
        // Positive finishes the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.isFinishing());
    }

    @Test
    public void homeAsksForMissingStoragePermissionsAndADenialFinishesIt() {
        // Only READ is granted, so the request must name WRITE alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        assertEquals(List.of(WRITE), List.of(asked.requestedPermissions));
        // Result 0 is PERMISSION_GRANTED and keeps the activity; -1 is PERMISSION_DENIED and
        // finishes it.
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        assertFalse(top.isFinishing());
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
        assertTrue(top.isFinishing());
    }
}
