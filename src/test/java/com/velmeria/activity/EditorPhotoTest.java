/*
 * Drives the photo editor end to end with native graphics. A frame tapped on the home screen opens
 * Decorate, and a photo comes in through the cropper, from a gallery file or the app's own camera
 * screen. The tests then check touch gestures on the photo, the frames panel and the effect strip.
 * startCrop and finishCrop split one crop round trip so a test can answer the cropper's chooser in
 * between. The array startCrop returns holds the crop request's intent, the cropper and the
 * chooser's intent, in that order.
 */
package com.velmeria.activity;

import static com.velmeria.TestSupport.idleUntil;
import static com.velmeria.TestSupport.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.AppStore;
import com.peopleappsbutterflyframes.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.velmeria.TestSupport;
import com.velmeria.imagefilter.ImageEffects;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;

/** The editor's photo, reached from the home screen as a person reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {
    @After
    public void forgetThePhoto() {
        AppStore.getInstance().setImage(null); // the session outlives activities, as in the app
    }

    private static Decorate openFromHome(int position) throws Exception {
        return openFromHome(0, position);
    }

    /**
     * The page is looked up in the pager by the tab's index, so the tab order and the pager's
     * child order must agree.
     */
    private static Decorate openFromHome(int tab, int position) throws Exception {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ((ViewGroup) top.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        RecyclerView grid = ((ViewPager) top.findViewById(R.id.view_pager)).getChildAt(tab)
                .findViewById(R.id.recycler_view);
        // Waits until the cell at position has been laid out, so the tap below has a target.
        idleUntil(() -> grid.getChildCount() > position);
        tap(grid, grid.getChildAt(position));
        // The intent the home screen started is fed to a new Decorate; this is how the chosen
        // frame reaches the editor.
        return Robolectric.buildActivity(Decorate.class, shadowOf(top).getNextStartedActivity()).setup().get();
    }

    /** Choose image: the crop request (code 203), the cropper it starts, the cropper's chooser. */
    private static Object[] startCrop(Decorate decorate) {
        decorate.findViewById(R.id.btn_chooseimage).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(decorate).getNextStartedActivityForResult();
        // 203 is the crop's request code; finishCrop later answers that same request.
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper at once starts its own chooser for a source picture; that chooser's intent
        // becomes the third element.
        return new Object[] {crop.intent, cropper, shadowOf(cropper).getNextStartedActivityForResult().intent};
    }

    /** The chooser answered with result, Done pressed, the crop's result handed to Decorate. */
    private static void finishCrop(Decorate decorate, Object[] crop, int code, Intent result) {
        CropImageActivity cropper = (CropImageActivity) crop[1];
        // The result goes first to the cropper, as if its chooser had answered.
        shadowOf(cropper).receiveResult((Intent) crop[2], code, result);
        if (code == Activity.RESULT_OK) {
            assertEquals("Crop Image", cropper.getTitle().toString());
            // Done is the second child of the content root's first child; the title and label
            // checks make a layout change fail here instead of clicking something else.
            Button done = (Button) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            assertEquals("Done", done.getText().toString());
            done.performClick();
        }
        // The cropper must finish on both paths, after Done and after a cancelled choice.
        assertTrue(cropper.isFinishing());
        // Whatever the cropper set as its result, a cancel included, is passed to Decorate as the
        // answer to the crop request.
        shadowOf(decorate).receiveResult((Intent) crop[0], shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** A gallery's answer: a PNG behind a content:// Uri. */
    private static Intent picked(Activity a, Bitmap picture) throws Exception {
        // nanoTime in the name keeps two picks in one test from writing the same file.
        File file = new File(a.getFilesDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(FileProvider.getUriForFile(a, "com.peopleappsbutterflyframes.provider", file));
    }

    /** 800x600: blue strips at x < 100 and x >= 700, red above y 300, yellow below. */
    private static Bitmap striped() {
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Canvas c = new Canvas(b);
        // Clips intersect, so the second fill is confined to x 100..700 and y 0..300; this gives a
        // 600x600 centre, red above yellow, between 100-pixel blue strips.
        c.clipRect(100, 0, 700, 600);
        c.drawColor(Color.YELLOW);
        c.clipRect(100, 0, 700, 300);
        c.drawColor(Color.RED);
        return b;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void assertNear(int expected, int actual) { // the crop comes back as a JPEG
        // Shifts 0, 8, 16 and 24 pick blue, green, red and alpha; each channel may be off by 12,
        // and the message shows the whole pixel in hex.
        for (int s = 0; s <= 24; s += 8) {
            assertEquals(String.format("%08x", actual), (expected >> s) & 255, (actual >> s) & 255, 12);
        }
    }

    /** Robolectric's camera, whose JPEG callback gets a picture (640x480, one colour), not 0 bytes. */
    @Implements(Camera.class)
    public static class ShadowPictureCamera extends ShadowCamera {
        static final int SCENE = Color.rgb(20, 160, 90);

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are never called; only the JPEG callback receives
            // bytes, with a null camera.
            Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            scene.eraseColor(SCENE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 95, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = ShadowPictureCamera.class)
    public void aGalleryOrCameraPhotoIsCroppedUnderTheFrameAndACancelKeepsIt() throws Exception {
        TestSupport.useNoServer();
        Decorate decorate = openFromHome(3);
        Object[] crop = startCrop(decorate);
        // The chooser's main intent is the gallery request.
        Intent gallery = ((Intent) crop[2]).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", gallery.getAction() + " " + gallery.getType());
        finishCrop(decorate, crop, Activity.RESULT_OK, picked(decorate, striped()));
        // The centre square (x 100..700) cropped to 400x400, then scaled to 720 wide.
        Bitmap photo = shown(decorate.findViewById(R.id.imageView));
        assertEquals(720, photo.getWidth());
        assertEquals(720, photo.getHeight());
        // The 600-pixel centre spans 720 pixels, 1.2 per source pixel: x 3 is source x 102 and y
        // 100 is source y 83, so red; x 716 is source x 697, still red; y 620 is source y 517,
        // below 300, so yellow, and no blue strip survives.
        assertNear(Color.RED, photo.getPixel(3, 100));
        assertNear(Color.RED, photo.getPixel(716, 100));
        assertNear(Color.YELLOW, photo.getPixel(3, 620));
        // Decorate's image view, its sourceBitmap and the AppStore session all hold the one bitmap
        // instance.
        assertSame(photo, AppStore.getInstance().getImage());
        assertSame(photo, decorate.sourceBitmap);

        // A cancel hands Decorate no picture, and the earlier photo stays in place as the same
        // instance.
        finishCrop(decorate, startCrop(decorate), Activity.RESULT_CANCELED, null);
        assertSame(photo, shown(decorate.findViewById(R.id.imageView)));
        assertSame(photo, AppStore.getInstance().getImage());

        // The chooser's other choice: the camera, answered by the app's own capture screen.
        crop = startCrop(decorate);
        // The camera option is the chooser's first initial intent, and it must resolve to the
        // app's capture screen.
        Intent camera = (Intent) ((Intent) crop[2]).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        String answers = decorate.getPackageManager().resolveActivity(camera, 0).activityInfo.name;
        assertEquals(CapturePhotoActivity.class.getName(), answers);
        // An explicit class is used, so the activity resolved above starts with the camera
        // intent's extras.
        CapturePhotoActivity capture = Robolectric.buildActivity(CapturePhotoActivity.class,
                new Intent(camera).setClassName(decorate, answers)).setup().get();
        ShadowCamera device = Shadow.extract(capture.camera);
        // Robolectric creates no real surface, so each registered callback is told by hand that
        // the surface exists.
        SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.capture_preview)).getHolder();
        ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks().forEach(c -> c.surfaceCreated(holder));
        assertTrue(device.isPreviewing()); // once the window made the preview's surface
        // The capture button only asks for autofocus; the result follows the focus callback
        // invoked below.
        capture.findViewById(R.id.capture_button).performClick();
        assertTrue(device.hasRequestedAutoFocus());
        device.invokeAutoFocusCallback(true, capture.camera);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertTrue(capture.isFinishing());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file behind EXTRA_OUTPUT holds the shadow's 640x480 picture.
        assertEquals(480, BitmapFactory.decodeStream(decorate.getContentResolver().openInputStream(output)).getHeight());

        finishCrop(decorate, crop, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        photo = shown(decorate.findViewById(R.id.imageView));
        assertEquals(720, photo.getWidth());
        // A one-colour scene keeps its colour through crop and scale, so the centre pixel is
        // compared against it.
        assertNear(ShadowPictureCamera.SCENE, photo.getPixel(360, 360));
        assertSame(photo, decorate.sourceBitmap);
    }

    /**
     * xy holds x,y pairs, one per pointer, so four floats make a two-finger event with pointer ids
     * 0 and 1; times, meta state and source are all zero.
     */
    private static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void assertMatrix(Matrix expected, Matrix actual) {
        float[] e = new float[9], a = new float[9];
        expected.getValues(e);
        actual.getValues(a);
        // All nine values are compared within 0.001, since the gestures are computed in floats.
        assertArrayEquals(e, a, 1e-3f);
    }

    @Test
    public void oneFingerPansTwoFingersZoomAndRotateThePhoto() throws Exception {
        TestSupport.useNoServer();
        Decorate decorate = openFromHome(3);
        finishCrop(decorate, startCrop(decorate), Activity.RESULT_OK, picked(decorate, striped()));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = decorate.findViewById(R.id.imageView);
        View frame = decorate.findViewById(R.id.frame); // fingers land on the frame over the photo
        // ACTION_POINTER_INDEX_SHIFT is 8, so ORing 1 << 8 into ACTION_POINTER_DOWN (5) gives 261,
        // which marks pointer index 1.
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        touch(frame, MotionEvent.ACTION_MOVE, 120, 110);
        touch(frame, MotionEvent.ACTION_MOVE, 130, 140);
        touch(frame, MotionEvent.ACTION_UP, 130, 140);
        Matrix expected = new Matrix();
        // The two moves add up to the finger's whole travel: 130 - 100 across and 140 - 100 down.
        expected.setTranslate(30, 40);
        assertMatrix(expected, photo.getImageMatrix());

        // Fingers 100 px apart, level, then 200 px apart, upright: the line turns from 180 to 90 degrees.
        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        touch(frame, MotionEvent.ACTION_POINTER_DOWN | 1 << second, 100, 100, 200, 100);
        touch(frame, MotionEvent.ACTION_MOVE, 150, 200, 150, 0);
        // Spacing going from 100 to 200 doubles the scale about the fingers' first midpoint (150,
        // 100); the rotation is expected about the image view's centre.
        expected.postScale(2, 2, 150, 100);
        expected.postRotate(-90, photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2);
        assertMatrix(expected, photo.getImageMatrix());
        touch(frame, MotionEvent.ACTION_POINTER_UP | 1 << second, 150, 200, 150, 0);
        // Once the second finger lifts, moving the remaining one must not pan the photo.
        touch(frame, MotionEvent.ACTION_MOVE, 300, 300);
        assertMatrix(expected, photo.getImageMatrix());
    }

    @Test
    public void theFramesPanelListsBundledThenServerFramesAndATapChangesTheFrame() throws Exception {
        TestSupport.useFrameServer();
        Decorate decorate = openFromHome(10);
        ImageView overlay = decorate.findViewById(R.id.imageView2);
        decorate.findViewById(R.id.btn_chooseframes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView panel = decorate.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(13, panel.getChildCount()); // 10 bundled, then the index's 3 "newpotrait"
        ImageView bundled = panel.getChildAt(0).findViewById(R.id.thumbnail);
        ImageView server = panel.getChildAt(12).findViewById(R.id.thumbnail);
        // Thumbnails load in the background, so the looper is pumped until both the first bundled
        // cell and the last server cell have an image.
        idleUntil(() -> bundled.getDrawable() != null && server.getDrawable() != null);
        assertTrue(shown(bundled).sameAs(((BitmapDrawable) decorate.getDrawable(R.drawable.pot_frames0)).getBitmap()));
        assertTrue(shown(server).sameAs(BitmapFactory.decodeFile("stubs/frameserver-data/frames/potrait/thumb/3.png")));

        tap(panel, panel.getChildAt(3));
        Bitmap bundledFrame = ((BitmapDrawable) decorate.getDrawable(R.drawable.pot_frames3)).getBitmap();
        // A bundled frame is set from the app's drawable and compared by pixels, not by identity.
        idleUntil(() -> overlay.getDrawable() != null && shown(overlay).sameAs(bundledFrame));
        panel.i(12);
        shadowOf(Looper.getMainLooper()).idle();
        // Cell 12 is a server frame, so the overlay becomes its large picture rather than its
        // thumbnail.
        tap(panel, panel.getChildAt(12));
        Bitmap large = BitmapFactory.decodeFile("stubs/frameserver-data/frames/potrait/large/3.png");
        idleUntil(() -> shown(overlay).sameAs(large));

        // The square editor's panel: the square frames frame0..9, then the index's 4 "newsquare".
        Decorate square = openFromHome(2, 0);
        ImageView squareOverlay = square.findViewById(R.id.imageView2);
        square.findViewById(R.id.btn_chooseframes).performClick();
        RecyclerView squarePanel = square.findViewById(R.id.recycler_view);
        // The square panel's count is awaited rather than read at once.
        idleUntil(() -> squarePanel.getChildCount() == 14);
        ImageView first = squarePanel.getChildAt(0).findViewById(R.id.thumbnail);
        ImageView last = squarePanel.getChildAt(13).findViewById(R.id.thumbnail);
        idleUntil(() -> first.getDrawable() != null && last.getDrawable() != null);
        assertTrue(shown(first).sameAs(((BitmapDrawable) square.getDrawable(R.drawable.frame0)).getBitmap()));
        assertTrue(shown(last).sameAs(BitmapFactory.decodeFile("stubs/frameserver-data/frames/square/thumb/4.png")));
        tap(squarePanel, squarePanel.getChildAt(3));
        Bitmap squareFrame = ((BitmapDrawable) square.getDrawable(R.drawable.frame3)).getBitmap();
        idleUntil(() -> squareOverlay.getDrawable() != null && shown(squareOverlay).sameAs(squareFrame));
    }

    @Test
    public void eachEffectButtonShowsThatEffectOfThePhotoAndSavesIt() throws Exception {
        TestSupport.useNoServer();
        Decorate decorate = openFromHome(3);
        View strip = decorate.findViewById(R.id.horizontalScrollView);
        int[] px = new int[400 * 300];
        for (int i = 0; i < px.length; i++) {
            // A red ramp across, a green ramp down and a 16-pixel checkerboard adding 60 to every
            // channel: (0,0) is rgb(40, 30, 120) and (16,0) is rgb(106, 90, 180).
            int x = i % 400, y = i / 400, check = (x / 16 + y / 16) % 2 * 60;
            px[i] = Color.rgb(40 + x * 150 / 400 + check, 30 + y / 2 + check, 120 + check);
        }
        finishCrop(decorate, startCrop(decorate), Activity.RESULT_OK,
                picked(decorate, Bitmap.createBitmap(px, 400, 300, Bitmap.Config.ARGB_8888)));
        ImageView preview = decorate.findViewById(R.id.imageView);
        Bitmap photo = shown(preview);
        decorate.findViewById(R.id.btn_filter).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        assertEquals(32, buttons.getChildCount()); // "normal" and 31 effects
        File storage = Environment.getExternalStorageDirectory();
        for (int i = 1; i < buttons.getChildCount(); i++) {
            String name = decorate.getResources().getResourceEntryName(buttons.getChildAt(i).getId());
            // performClick returns true only when a click listener exists, so this also checks the
            // layout's onClick hook.
            assertTrue(buttons.getChildAt(i).performClick()); // android:onClick="buttonClicked"
            Bitmap shown = shown(preview);
            // Effects keep the photo's size; the entry name in each message tells which effect
            // failed.
            assertEquals(name, photo.getWidth() + "x" + photo.getHeight(), shown.getWidth() + "x" + shown.getHeight());
            assertFalse(name, shown.sameAs(photo));
            // Each effect is saved to external storage under the button's entry name plus .png,
            // and the file must hold exactly the shown bitmap.
            Bitmap saved = BitmapFactory.decodeFile(new File(storage, name + ".png").getPath());
            assertTrue(name, saved.sameAs(shown));
        }
        // Each effect starts from the unfiltered photo; "normal" brings the photo back.
        decorate.findViewById(R.id.effect_sepia_green).performClick();
        // It equals sepiaToning of the original photo, so the effect does not stack on the 31
        // effects run before it.
        assertTrue(shown(preview).sameAs(new ImageEffects().sepiaToning(photo, 10, 0.88, 2.45, 1.43)));
        buttons.getChildAt(0).performClick();
        // Normal shows the original instance again and writes no file.
        assertSame(photo, shown(preview));
        assertFalse(new File(storage, "normal.png").exists());
    }
}
