/*
 * Exercises the decorate editor's sticker layer, text bubbles, saving and the save screen under
 * native graphics, so rendered pixels can be checked. Each test opens the home screen with the
 * server off, taps the first bundled frame of a tab and builds Decorate from the intent that was
 * started. Stickers and bubbles are added as children after the canvas's first two children, and
 * selection, moving, scale-rotate and delete are all driven by synthetic touch sequences on the
 * canvas. Save puts the rendered canvas into AppStore and starts SaveActivity, which the last
 * tests build from that intent. The photo held by AppStore is cleared after every test.
 */
package com.velmeria.activity;

import static com.velmeria.TestSupport.idleUntil;
import static com.velmeria.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.AppStore;
import com.google.android.material.tabs.TabLayout;
import com.peopleappsbutterflyframes.R;
import com.velmeria.TestSupport;
import com.velmeria.textinput.ColorStickerView;
import com.velmeria.textinput.StickerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Decorate opened from the home screen (first bundled portrait frame): stickers, text, save, and
 * the save screen. The canvas is 320x417; a new sticker spans 160 px around its centre (160,208).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTextSaveTest {
    private Decorate decorate;
    private FrameLayout canvas;

    @Before
    public void openPortrait() throws Exception {
        // Tab 0 is the portrait tab; the save test opens tab 2 again on top of this.
        openDecorate(0);
    }

    /** Taps the first bundled frame of the home screen's tab. */
    private void openDecorate(int tab) throws Exception {
        // With the server off each tab lists only bundled frames, so child 0 is always a bundled
        // frame.
        TestSupport.useNoServer();
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ((TabLayout) top.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        RecyclerView grid = ((ViewPager) top.findViewById(R.id.view_pager)).getChildAt(tab)
                .findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getChildCount() > 0);
        tap(grid, grid.getChildAt(0));
        // Decorate is built from the exact intent the home screen started, so its extras match a
        // real launch.
        decorate = Robolectric.buildActivity(Decorate.class, shadowOf(top).getNextStartedActivity()).setup().get();
        canvas = decorate.findViewById(R.id.frame);
    }

    @After
    public void dropPhoto() {
        // AppStore is a shared singleton; clearing its image keeps one test's photo out of the
        // next.
        AppStore.getInstance().setImage(null);
    }

    private StickerView pickButterfly(int position) throws Exception {
        decorate.findViewById(R.id.btn_stickers).performClick();
        idle();
        RecyclerView list = decorate.findViewById(R.id.recycler_view1);
        // The sticker button shows a list of 30 butterflies; the wait on the last thumbnail makes
        // sure the list is loaded before the tap.
        assertEquals(30, list.getChildCount());
        ImageView last = list.getChildAt(29).findViewById(R.id.thumbnail);
        idleUntil(() -> last.getDrawable() != null);
        tap(list, list.getChildAt(position));
        assertEquals(View.GONE, list.getVisibility());
        // A picked sticker is appended as the canvas's last child, and the list hides itself.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static void idle() {
        // Runs the main-thread tasks that are due without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // A press, a move to the midpoint, a move to the end and a release, 20 ms apart; with
        // equal start and end points it acts as a tap at that point. The looper is idled
        // afterwards so posted work runs.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static Bitmap render(View v) {
        // Draws the view into a new bitmap of its own size, so pixel coordinates are in the view's
        // space.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void aPickedButterflyIsSelectedAndMovesTurnsAndIsRemovedByTouch() throws Exception {
        StickerView sticker = pickButterfly(3);
        // The two existing children plus the new sticker.
        assertEquals(3, canvas.getChildCount());
        // butterfly3's colour; selected: the blue scale/rotate handle on its corner (240,288).
        Bitmap drawn = render(sticker);
        assertEquals(0xFFB27211, drawn.getPixel(160, 208));
        // A 160 px sticker centred at (160,208) has its corners 80 px away: delete at (80,128) and
        // scale/rotate at (240,288). The blue pixel is sampled 6 px right of that handle.
        assertEquals(Color.BLUE, drawn.getPixel(246, 288));

        // A drag moves the centre to (120,248); the scale/rotate handle, now at (200,328), is then
        // pulled to 1.5 times its distance and a quarter turn on: the delete handle, first at
        // (80,128), lands on (240,128).
        drag(canvas, 160, 208, 120, 248);
        // The handle offset (80,80) from the new centre (120,248) becomes (-120,120) at (0,368),
        // that is 1.5 times as far and a quarter turn. The delete offset (-80,-80) then turns to
        // (80,-80) and scales to (120,-120), which is (240,128).
        drag(canvas, 200, 328, 0, 368);
        // A touch without movement on the delete handle of the selected sticker removes it.
        drag(canvas, 240, 128, 240, 128);
        assertNull(sticker.getParent());
        // Only the two original children are left.
        assertEquals(2, canvas.getChildCount());
    }

    @Test
    public void onlyTheSelectedStickerAnswersItsHandlesAndATapRaisesIt() throws Exception {
        StickerView a = pickButterfly(0);
        // Sticker a moves to centre (120,248), so its delete corner is (40,168) and its handle
        // (200,328); b is added at the default centre.
        drag(canvas, 160, 208, 120, 248);
        StickerView b = pickButterfly(1);
        // a lost its handles when b was added; a tap on its delete corner (40,168) selects and
        // raises it instead.
        assertNotEquals(Color.BLUE, render(a).getPixel(206, 328));
        drag(canvas, 42, 170, 42, 170);
        // Index 3 is the top of the four children, so the tap raised a above b.
        assertSame(a, canvas.getChildAt(3));
        assertEquals(Color.BLUE, render(a).getPixel(206, 328));
        assertNotEquals(Color.BLUE, render(b).getPixel(246, 288));
        // Likewise for b at its delete corner (80,128); once selected, the same touch removes it.
        drag(canvas, 82, 130, 82, 130);
        assertSame(b, canvas.getChildAt(3));
        drag(canvas, 82, 130, 82, 130);
        assertNull(b.getParent());
        // With b gone, a is the last child at index 2.
        assertSame(a, canvas.getChildAt(2));
    }

    @Test
    public void theTextButtonsBubbleTakesTextFontAndColourOnDone() {
        decorate.findViewById(R.id.btn_text).performClick();
        idle();
        // The text button adds a bubble as the third child and opens the input dialog with an
        // empty field.
        ColorStickerView bubble = (ColorStickerView) canvas.getChildAt(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_bubble_input);
        assertEquals("", input.getText().toString());
        input.setText("Hello");
        dialog.findViewById(R.id.btn_font).performClick();
        idle();
        RecyclerView fonts = dialog.findViewById(R.id.recycle_color);
        // The render comparison below shows that font 1 is the oblique mono asset and that the
        // picked colour is red.
        tap(fonts, fonts.getChildAt(1));
        dialog.findViewById(R.id.btn_color).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Top of the hue bar is red; the square's top-right corner is full saturation and value.
        drag(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue), 1, 0, 1, 0);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        drag(square, square.getWidth(), 0, square.getWidth(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        dialog.findViewById(R.id.tv_action_done).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", bubble.getText());
        Bitmap styled = render(bubble);
        // Re-applying the expected font and red leaves the render unchanged, while blue changes
        // it, so the comparison is sensitive to both.
        bubble.setfontfamily(Typeface.createFromAsset(decorate.getAssets(), "fonts/DejaVuSansMono-Oblique.ttf"));
        bubble.setfontcolor(Color.RED);
        assertTrue(styled.sameAs(render(bubble)));
        bubble.setfontcolor(Color.BLUE);
        assertFalse(styled.sameAs(render(bubble)));

        // A double tap reopens the dialog on the bubble's text; an emptied text goes on as "".
        tap(canvas, bubble);
        // Two taps in a row reopen the dialog, preset with the bubble's current text.
        tap(canvas, bubble);
        assertTrue(dialog.isShowing());
        assertEquals("Hello", input.getText().toString());
        input.setText("");
        // The IME done action commits the text like the done button, and the empty text is kept as
        // it is.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", bubble.getText());
        assertFalse(dialog.isShowing());

        // Moved aside, under a second bubble: a tap on its delete corner (40,195) selects it, the
        // next removes it and not the newer one.
        drag(canvas, 160, 208, 120, 248);
        decorate.findViewById(R.id.btn_text).performClick();
        idle();
        View second = canvas.getChildAt(3);
        // A touch 2 px inside the corner counts as a hit; the first selects and raises the older
        // bubble, the second deletes it.
        drag(canvas, 42, 197, 42, 197);
        drag(canvas, 42, 197, 42, 197);
        assertNull(bubble.getParent());
        // The newer bubble then moves down to index 2.
        assertSame(second, canvas.getChildAt(2));
    }

    @Test
    public void saveHandsTheCanvasWithPhotoFrameAndStickerToTheSaveScreen() throws Exception {
        // The square editor, whose layout also holds the banner.
        openDecorate(2);
        // Choose image starts a picker; it is answered with RESULT_OK and a file URI to a 360x480
        // all-green PNG in the cache directory.
        decorate.findViewById(R.id.btn_chooseimage).performClick();
        File photo = new File(decorate.getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(decorate).receiveResult(shadowOf(decorate).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ImageView frame = decorate.findViewById(R.id.imageView2);
        // The frame overlay loads asynchronously, so the test waits for it before adding the
        // sticker.
        idleUntil(() -> frame.getDrawable() != null);
        // Butterfly 3 is centred at (160,208) with its handle around (240,288), so the pixels
        // below can tell sticker, photo and handle apart.
        pickButterfly(3);

        decorate.findViewById(R.id.btn_save).performClick();
        idle();
        Intent started = shadowOf(decorate).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        // The snapshot goes through AppStore, not through the intent; only the category travels as
        // an extra.
        assertEquals("square", started.getStringExtra("category"));
        Bitmap shot = AppStore.getInstance().getThumbnail();
        // The shot keeps the canvas's 417 px height.
        assertEquals(417, shot.getHeight());
        // frame0's border; under the square frame (320 px high) and inside it, the photo.
        assertEquals(0xFF993C00, shot.getPixel(2, 2));
        assertEquals(Color.GREEN, shot.getPixel(40, 380));
        assertEquals(Color.GREEN, shot.getPixel(40, 60));
        assertEquals(0xFFB27211, shot.getPixel(160, 208));
        // Saved out of edit mode: no handle.
        assertEquals(Color.GREEN, shot.getPixel(246, 288));
    }

    private SaveActivity openSaveScreen() throws Exception {
        // Adds one sticker and saves, then builds SaveActivity from the intent that was started;
        // the screen shows whatever AppStore holds at that moment.
        pickButterfly(0);
        decorate.findViewById(R.id.btn_save).performClick();
        idle();
        return Robolectric.buildActivity(SaveActivity.class, shadowOf(decorate).getNextStartedActivity()).setup().get();
    }

    private static Bitmap read(Activity a, Uri uri) throws Exception {
        // Decoded through the content resolver, so content URIs can be read.
        return BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uri));
    }

    @Test
    public void theSaveScreenSavesAJpgAndSharesToInstalledApps() throws Exception {
        SaveActivity save = openSaveScreen();
        Bitmap shot = AppStore.getInstance().getThumbnail();
        ImageView shown = save.findViewById(R.id.imageView);
        // The save screen shows the same bitmap instance that AppStore holds.
        assertSame(shot, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        save.findViewById(R.id.btnsave).performClick();
        idle();
        // Save first opens a reward dialog; the file is written only through its open button, and
        // the close-button test shows that nothing is written otherwise.
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.btnopen).performClick();
        assertFalse(reward.isShowing());
        assertEquals("Downloaded to Folder :-Butterfly Photo Frames", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(save.getSaveDirectory(save), "Butterfly Photo Frames").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The saved file is compared by height only, since JPEG encoding is lossy.
        assertEquals(shot.getHeight(), BitmapFactory.decodeFile(saved[0].getPath()).getHeight());

        // The packages are installed only after saving. One button shares through EXTRA_STREAM,
        // while the dp button passes the image as the intent's data.
        TestSupport.install("com.facebook.katana");
        TestSupport.install("com.whatsapp");
        save.findViewById(R.id.btnfacebook).performClick();
        Intent facebook = shadowOf(save).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        Uri stream = facebook.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(shot.getHeight(), read(save, stream).getHeight());
        save.findViewById(R.id.btnwhatsappdp).performClick();
        Intent whatsapp = shadowOf(save).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(shot.getHeight(), read(save, whatsapp.getData()).getHeight());
    }

    @Test
    public void closeOnlyDismissesAndAbsentAppsAreToasted() throws Exception {
        SaveActivity save = openSaveScreen();
        save.findViewById(R.id.btnsave).performClick();
        idle();
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.btnclose).performClick();
        assertFalse(reward.isShowing());
        // Closing the reward dialog writes nothing, and the output folder is not even created.
        assertFalse(new File(save.getSaveDirectory(save), "Butterfly Photo Frames").exists());
        // No packages are installed in this test, so both buttons only toast.
        save.findViewById(R.id.btnfacebook).performClick();
        assertEquals("Facebook is not Installed", ShadowToast.getTextOfLatestToast());
        save.findViewById(R.id.btnwhatsappdp).performClick();
        assertEquals("Whatsapp is not Installed", ShadowToast.getTextOfLatestToast());
    }
}
