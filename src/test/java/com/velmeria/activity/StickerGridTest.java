/*
 * Drives the sticker, gif and wallpaper grid against a stub frame server. Each test opens the grid
 * for a category, waits until the recycler lists the served items, taps one to get its popup
 * dialog and presses the popup's buttons. Downloads and shares run off the UI thread, so the
 * helpers first assert that nothing happened at the tap and then idle until the started activity
 * or toast appears. Saved files are compared byte for byte with the stub server's data folder, and
 * shared content URIs are read back through the content resolver. The last test feeds a JSON index
 * straight to the response listener.
 */
package com.velmeria.activity;

import static com.velmeria.TestSupport.idleUntil;
import static com.velmeria.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peopleappsbutterflyframes.R;
import com.velmeria.TestSupport;
import com.velmeria.stream.StringInputStream;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StickerGridTest {
    /**
     * Set by open() and read by every helper, so open() must run before popup(), next() or
     * downloaded().
     */
    Mainstickeractivity grid;
    RecyclerView recycler;

    @Before
    public void server() throws Exception {
        // Every test starts with the stub server up; tests that need it down switch it off after
        // this has run.
        TestSupport.useFrameServer();
    }

    /** Mainstickeractivity as the drawer starts it, once its grid lists the server's items. */
    void open(String category, int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mainstickeractivity.class);
        // The category extra picks which entries of the index the grid lists.
        grid = Robolectric.buildActivity(Mainstickeractivity.class, intent.putExtra("category", category)).setup().get();
        recycler = grid.findViewById(R.id.recycler_view);
        // The wait holds until the child count equals count exactly, so a server serving a
        // different number of items keeps it from passing.
        idleUntil(() -> recycler.getChildCount() == count);
    }

    Dialog popup(int position) throws Exception {
        tap(recycler, recycler.getChildAt(position));
        // The popup is taken as the most recent dialog, so this relies on the tap opening a new
        // one.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ImageView thumbnail = popup.findViewById(R.id.thumbnail);
        // The thumbnail loads asynchronously; returning only once it has a drawable keeps later
        // button presses from running before the item is loaded.
        idleUntil(() -> thumbnail.getDrawable() != null);
        return popup;
    }

    static byte[] served(String path) throws Exception {
        // Paths are relative to the working directory; server items are numbered from one, so grid
        // position 1 is served("…/2.png").
        return Files.readAllBytes(new File("stubs/frameserver-data", path).toPath());
    }

    byte[] read(Uri uri) throws Exception {
        // Shares must hand out content URIs rather than file paths; the stream is read in full for
        // a byte comparison.
        assertEquals("content", uri.getScheme());
        try (InputStream in = grid.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The next activity the grid starts: the download behind it runs off the UI thread, so none at the tap. */
    Intent next() throws Exception {
        // Asserting that nothing is pending yet proves the start follows the background download
        // and does not happen synchronously on the click.
        assertNull(shadowOf(grid).peekNextStartedActivity());
        idleUntil(() -> shadowOf(grid).peekNextStartedActivity() != null);
        return shadowOf(grid).getNextStartedActivity();
    }

    /** The toast that a tap on button ends in, none at the tap itself. */
    static String toastAfter(View button) throws Exception {
        // Reset first, so a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        button.performClick();
        assertNull(ShadowToast.getLatestToast());
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The file download wrote: the only one in <storage>/<app_name>. */
    File downloaded() {
        File[] files = new File(grid.getStorageDir(grid), "Butterfly Photo Frames").listFiles();
        // Exactly one file is allowed, so each test may save only once; a second save would fail
        // here.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void stickerDownloadsAndSharesToInstalledAppsOrToasts() throws Exception {
        // Only two share-target packages are installed, so the Instagram and Messenger buttons
        // must toast instead of starting anything.
        TestSupport.install("com.whatsapp");
        TestSupport.install("com.facebook.katana");
        open("stickers", 3);
        Dialog popup = popup(1);
        assertEquals("Downloaded to Folder :-Butterfly Photo Frames", toastAfter(popup.findViewById(R.id.btnsave)));
        // The name is img plus digits with a .jpg extension, even though the bytes below are the
        // served PNG unchanged.
        assertTrue(downloaded().getName().matches("img\\d+\\.jpg"));
        assertArrayEquals(served("stickers/2.png"), Files.readAllBytes(downloaded().toPath()));

        popup.findViewById(R.id.btnwhatsapp).performClick();
        Intent whatsapp = next();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertArrayEquals(served("stickers/2.png"), read(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM)));
        popup.findViewById(R.id.btnwhatsappdp).performClick();
        // The dp button attaches the image as data to the installed package through a media store
        // URI, not through the share provider.
        Intent attach = next();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.whatsapp", attach.getPackage());
        assertTrue(attach.getDataString().startsWith("content://media/"));
        popup.findViewById(R.id.btnfacebook).performClick();
        assertEquals("com.facebook.katana", next().getPackage());
        popup.findViewById(R.id.btninstagram).performClick();
        // No next() here: the toast is asserted straight after the click, and the null check below
        // confirms nothing was started.
        assertEquals("Instagram is not Installed", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.btnmessenger).performClick();
        assertEquals("Messenger is not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).peekNextStartedActivity());

        popup.findViewById(R.id.btnmore).performClick();
        // The more button's started intent goes through DrawerTest.chosen before its stream extra
        // is read.
        Intent more = DrawerTest.chosen(next());
        assertArrayEquals(served("stickers/2.png"), read(more.getParcelableExtra(Intent.EXTRA_STREAM)));
        // With the server gone, a share ends in a toast and starts nothing.
        TestSupport.useNoServer();
        // With the server down, the download fails, so the toast is the only outcome and it still
        // arrives after the tap.
        assertEquals("Download failed", toastAfter(popup.findViewById(R.id.btnwhatsappdp)));
        assertNull(shadowOf(grid).peekNextStartedActivity());
        popup.findViewById(R.id.btnclose).performClick();
        assertFalse(popup.isShowing());
        grid.onBackPressed();
        // Back finishes the grid activity.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void everyFifthGifTapStillOpensThePopupWithoutAnAdAndDownloadsAGif() throws Exception {
        open("gif", 2);
        // Four popups on item 0 are opened and closed first, so the next tap is the fifth; it must
        // still open the popup directly.
        for (int i = 0; i < 4; i++) {
            popup(0).findViewById(R.id.btnclose).performClick();
        }
        Dialog popup = popup(1);
        // Gif popups do not show the dp button.
        assertNotEquals(View.VISIBLE, popup.findViewById(R.id.btnwhatsappdp).getVisibility());
        toastAfter(popup.findViewById(R.id.btnsave));
        // Gif items are saved with a .gif extension and the served bytes unchanged.
        assertTrue(downloaded().getName().matches("img\\d+\\.gif"));
        assertArrayEquals(served("gif/2.gif"), Files.readAllBytes(downloaded().toPath()));
    }

    @Test
    public void wallpaperIsSetAndSharedAndUpFinishes() throws Exception {
        open("wallpapers", 2);
        Dialog popup = popup(1);
        // In the wallpaper category this button sets the wallpaper instead of sharing.
        popup.findViewById(R.id.btnwhatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The wait polls until the toast text is exactly Wallpaper Set, so a toast with other text
        // does not end it.
        idleUntil(() -> "Wallpaper Set".equals(ShadowToast.getTextOfLatestToast()));
        // The system wallpaper is checked by its size only.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(grid)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(64, wallpaper.getWidth());
        assertEquals(96, wallpaper.getHeight());

        popup.findViewById(R.id.btnmore).performClick();
        Intent share = DrawerTest.chosen(next());
        assertArrayEquals(served("wallpapers/2.png"), read(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        popup.findViewById(R.id.btnclose).performClick();
        assertFalse(popup.isShowing());
        // Up in the action bar finishes the grid as back does.
        assertTrue(shadowOf(grid).clickMenuItem(android.R.id.home));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void gridIndexTakesTheLastEntryOfItsTypeNumberedFromOne() throws Exception {
        TestSupport.useNoServer();
        // With no server the grid opens empty, so the listener call below is the only source of
        // items.
        open("gif", 0);
        // Two gif entries, a sticker entry and one entry without a type; only the last gif entry
        // counts (b/, webp, count 2), giving b/1.webp and b/2.webp.
        JSONArray index = new JSONArray("[{\"type\":\"gif\",\"name\":\"a/\",\"ext\":\"gif\",\"count\":1},"
                + "{\"type\":\"stickers\",\"name\":\"s/\",\"ext\":\"png\",\"count\":4},"
                + "{\"type\":\"gif\",\"name\":\"b/\",\"ext\":\"webp\",\"count\":2},{\"name\":\"c/\"}]");
        FrameListResponseListener listener = new FrameListResponseListener(grid, "gif");
        listener.onResponse(index);
        // The same index is delivered twice, so the result shows a repeated response replaces the
        // list instead of appending to it.
        listener.onResponse(index);
        assertEquals(List.of("b/1.webp", "b/2.webp"),
                grid.items.stream().map(StringInputStream::getText).collect(Collectors.toList()));
        // The recycler also shows the two new items, so the listener updates the adapter as well
        // as the list.
        idleUntil(() -> recycler.getChildCount() == 2);
    }
}
