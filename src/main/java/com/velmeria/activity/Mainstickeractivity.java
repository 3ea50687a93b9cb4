/*
 * Grid screen that lists the frames of one category (stickers, gif or wallpapers) given by the
 * launching intent, fetches the frame list over Volley and shows it through ImageGridAdapter.
 * showPopup opens a dialog whose button listeners call back into this activity to save, share or
 * set the chosen item as wallpaper. Each of those actions first points the shared imageFile field
 * at a new timestamped file, then calls loadItemThen, which fills it by copying a bundled drawable
 * or downloading imageUrl, and only afterwards runs the action. The back and up buttons both leave
 * through exitWithAd.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.velmeria.AppController;
import com.velmeria.gallery.ImageGridAdapter;
import com.velmeria.stream.StringInputStream;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.peopleappsbutterflyframes.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Mainstickeractivity extends AppCompatActivity {
    /**
     * Log tag that the Volley listeners also use.
     */
    String logTag = Mainstickeractivity.class.getSimpleName();
    InterstitialAd interstitialAd;
    /**
     * Number of leading grid positions served from bundled drawables named framePrefix plus the
     * position; positions at or beyond it are downloaded from imageUrl.
     */
    int localCount = 0;

    ImageView thumbnail;
    Button closeButton;
    Button whatsappButton;
    Button facebookButton;
    Button instagramButton;
    Button messengerButton;
    Button moreButton;
    Button saveButton;
    Button whatsappDpButton;
    String fileExtension = "";
    String extraText = "";

    /**
     * Loaded once in onCreate and shared by every popup button's click feedback.
     */
    Animation zoomInAnimation;

    RecyclerView.LayoutManager layoutManager;
    ImageGridAdapter adapter;
    /**
     * Prefix of bundled drawable names; copyResourceToFile and showPopup append the position, so
     * prefix "f" at position 2 names drawable f2.
     */
    String framePrefix;
    /**
     * Grid data that the adapter shares; positions in this list are the positions passed to
     * showPopup and loadItemThen.
     */
    ArrayList<StringInputStream> items;
    /**
     * frameCount and frameName, like fileExtension, start from the intent extras and are replaced
     * by the matching JSON entry once the list arrives.
     */
    int frameCount = 0;
    String frameName = "";

    String title = "";
    String category = "";
    /**
     * Set by showPopup; both the popup thumbnail and ImageDownloadTask read it, so a download
     * fetches the item whose popup was opened last.
     */
    private String imageUrl = "";
    Dialog dialog;
    private RecyclerView recyclerView;

    /**
     * Target of the next copy or download. Every save, share and wallpaper action reassigns it
     * before calling loadItemThen, and the callbacks read the field when they run, so it must
     * still point at the file that was filled.
     */
    File imageFile = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "img" + System.currentTimeMillis() + ".gif");

    /**
     * Reset and set by both share methods to decide whether to show the not-installed toast.
     */
    boolean appFound = false;
    /**
     * Replaced on each remote load, because an AsyncTask instance can be executed only once.
     */
    ImageDownloadTask downloadTask = new ImageDownloadTask();
    /**
     * Grid cell width passed to the adapter: a third of the display width for gif and stickers,
     * half for wallpapers, and 0 for any other category.
     */
    int thumbWidth = 0;
    int clickCount=0;

    /**
     * Copies the bytes at imageUrl into imageFile on a worker thread, then runs then on the UI
     * thread. A failed download runs a toast instead.
     */
    public class ImageDownloadTask extends AsyncTask<String, String, Void> {
        /**
         * Callback set by loadItemThen before execute; it runs only when no exception occurred.
         */
        Runnable then;
        boolean failed;

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The execute parameters are ignored; the source is the outer imageUrl field as it
                // stands when the worker runs.
                URL url = new URL(imageUrl);

                URLConnection urlc = url.openConnection();
                urlc.connect();
                InputStream in = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream bout = new ByteArrayOutputStream();

                // Bytes are read one at a time into memory until read returns -1, so the whole
                // body is buffered before imageFile is opened, and a failure while reading leaves
                // imageFile untouched.
                int size = in.read();

                while (size != -1) {
                    bout.write(size);
                    size = in.read();
                }
                OutputStream out = new FileOutputStream(imageFile);
                out.write(bout.toByteArray());
                out.close();
                bout.flush();
                bout.close();
                in.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                failed = true;
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            // Returns null on success and on failure alike; failed tells onPostExecute which.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // failed starts false for every load because loadItemThen builds a new task each time;
            // on failure the callback is skipped.
            if (failed) {
                Toast.makeText(Mainstickeractivity.this, "Download failed", Toast.LENGTH_SHORT).show();
            } else {
                then.run();
            }
        }
    }

    /**
     * Fills imageFile with the item at position, then runs then on the UI thread. Bundled items
     * are copied directly, the rest are downloaded on a worker thread first.
     */
    final void loadItemThen(int position, Runnable then) {
        // With localCount 0 every position downloads; with localCount 3, position 2 copies
        // drawable framePrefix+2 and position 3 downloads.
        if (position < localCount) {
            copyResourceToFile(position);
            // The local branch runs the callback at once on the caller's thread, even when the
            // copy failed, because copyResourceToFile catches its own exceptions.
            then.run();
        } else {
            downloadTask = new ImageDownloadTask();
            downloadTask.then = then;
            downloadTask.execute();
        }
    }

    /**
     * Sends the item to the first handler of an image ACTION_SEND whose package starts with
     * appPackageName, using ACTION_ATTACH_DATA instead. The item is copied into a .jpg under the
     * Download folder of getStorageDir, decoded, inserted into the MediaStore images, and the
     * resulting content URI is given to that package.
     */
    final void shareViaMediaStore(final String appPackageName, final String appName, final int position) {
        appFound = false;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        Intent.createChooser(share, "send image");
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        // The ACTION_SEND query only checks that the target package can receive images; the intent
        // actually started is the ATTACH_DATA one.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resInfoList) {
            // Matching is by prefix, so any package whose name begins with appPackageName counts.
            if (!info.activityInfo.packageName.startsWith(appPackageName))
                continue;
            appFound = true;
            File download = getStorageDir(getApplicationContext());
            File wallpaperDirectory = new File(download.getAbsolutePath() + "/Download");
            // have the object build the directory structure, if needed.
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdir();
            }
            // Named .jpg whatever the category, because the callback decodes it into a Bitmap
            // either way.
            imageFile = new File(wallpaperDirectory, "img" + System.currentTimeMillis() + ".jpg");
            loadItemThen(position, () -> {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage stores the bitmap in the shared image collection and returns its
                // content URI as a string, which becomes the ATTACH_DATA data.
                String picUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
                Uri photoUri = Uri.parse(picUri);
                intent.setDataAndType(photoUri, "image/jpg");
                intent.putExtra("mimeType", "image/jpg");
                startActivity(intent.setPackage(appPackageName));
            });
            // break stops after the first matching handler, so there is one copy and one share per
            // call.
            break;
        }
        if (!appFound) {
            // appName is concatenated directly, so "X " yields "X is not Installed".
            Toast.makeText(this, appName + "is not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Queues one JSON array request on the app-wide Volley queue; s is the type the response
     * listener matches, and on error the other listener adds placeholder entries.
     */
    private void loadFrameList(String s)  {
        // Creating request obj
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest("http://www.frames-backend.example/json/frame/Butterfly/butterflynewall.json",
                new FrameListResponseListener(this,s), new FrameListErrorListener(this));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Same matching as shareViaMediaStore, but the file keeps a .gif name for the gif category,
     * and the target receives an ACTION_SEND with a FileProvider content URI in EXTRA_STREAM
     * instead of a MediaStore entry.
     */
    final void shareViaFileProvider(final String targetPackage, String appName, final int position) {
        appFound = false;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        Intent.createChooser(share, "send image");
        Intent intent = new Intent(Intent.ACTION_SEND);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resInfoList) {
            if (!info.activityInfo.packageName.startsWith(targetPackage))
                continue;
            appFound = true;
            File download = getStorageDir(getApplicationContext());
            File wallpaperDirectory = new File(
                    download.getAbsolutePath() + "/Download");
            // have the object build the directory structure, if needed.
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdir();
            }
            if (category.equals("gif")) {
                imageFile = new File(wallpaperDirectory,
                        "img" + System.currentTimeMillis() + ".gif");
            } else {
                imageFile = new File(wallpaperDirectory,
                        "img" + System.currentTimeMillis() + ".jpg");
            }
            loadItemThen(position, () -> {
                intent.setType("image/*");
                // The authority must match a provider declared for this app and imageFile must lie
                // under a path that provider exposes, or getUriForFile throws
                // IllegalArgumentException.
                Uri photoUri = FileProvider.getUriForFile(this,"com.peopleappsbutterflyframes.provider", imageFile);
                intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                intent.setPackage(targetPackage);
                startActivity(intent);
            });
            break;
        }
        if (!appFound) {
            Toast.makeText(this, appName + "is not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the item into a timestamped .jpg, decodes it and passes the bitmap to
     * WallpaperManager; the toast appears only when setBitmap returns normally, and its exceptions
     * are just printed.
     */
    final void setWallpaper(final int position) {
        File download = getStorageDir(getApplicationContext());
        File wallpaperDirectory = new File(download.getAbsolutePath() + "/Download");
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdir();
        }
        imageFile = new File(wallpaperDirectory, "img" + System.currentTimeMillis() + ".jpg");
        loadItemThen(position, () -> {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
            try {
                myWallpaperManager.setBitmap(bitmap);
                Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Looks up drawable framePrefix+i by name and copies its raw bytes into imageFile.
     * getIdentifier returns 0 when no such drawable exists, openRawResource then throws, and the
     * catch prints it, leaving imageFile unwritten.
     */
    final void copyResourceToFile(int i) {
        try {
            String location = framePrefix + i;
            int id = getResources().getIdentifier(location, "drawable", getPackageName());
            InputStream frameStream = getResources().openRawResource(id);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(frameStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int current = 0;
            while ((current = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(current);
            }
            // The output file is opened only after the resource has been fully read into memory.
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            frameStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        exitWithAd();

    }

    /**
     * Installs AdCloseListener, then either calls interstitialAd.c() or finishes at once depending
     * on interstitialAd.b(), and in both cases queues another ad load.
     */
    private void exitWithAd() {
        interstitialAd.setAdListener(new AdCloseListener(this));
        if (interstitialAd.b()) {
            interstitialAd.c();
        } else {
            finish();
        }
        loadAdRequest();
    }

    /**
     * Shared by exitWithAd, onCreate and the ad listener; interstitialAd must already exist, which
     * onCreate ensures before its first call.
     */
    final void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").a();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridmain);
        androidx.appcompat.app.a actionBar = s();
        actionBar.e(true);

        // adview
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a();
        adView.loadAd(adRequest);
        Display display = getWindowManager().getDefaultDisplay();
        dialog = new Dialog(this);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        recyclerView = findViewById(R.id.recycler_view);
        // getExtras() must be non-null and hold urllink, ext, count and category; a missing
        // category stays null and the equals calls below throw.
        frameName = getIntent().getExtras().getString("urllink");
        fileExtension = getIntent().getExtras().getString("ext");
        frameCount = getIntent().getExtras().getInt("count");
        items = new ArrayList<>();
        category = getIntent().getExtras().getString("category");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        loadAdRequest();
        // Both branches use a 3-column grid; a display 1080 px wide gives 360 px cells for gif and
        // stickers and 540 px for wallpapers. Any other category sets no layout manager.
        if (category.equals("gif") || category.equals("stickers")) {
           layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            thumbWidth = display.getWidth() / 3;
        } else if (category.equals("wallpapers")) {
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            thumbWidth = display.getWidth() / 2;
        }
        // The adapter holds the same items list that the Volley listeners fill.
        adapter = new ImageGridAdapter(this, items, thumbWidth, "", 0, "main");
        recyclerView.setAdapter(adapter);
        recyclerView.a(new ImageGridAdapter.RecyclerItemClickListener(this, recyclerView, new ItemClickHandler(this)));
        // Only these three categories request a list; any other leaves the grid empty and the
        // title blank.
        if (category.equals("stickers")) {
            title = "Stickers";
            loadFrameList( "stickers");
        } else if (category.equals("gif")) {
            title = "Gif";
            loadFrameList( "gif");
        } else if (category.equals("wallpapers")) {
            title = "Wallpapers";
            loadFrameList( "wallpapers");
        }
        // The title is wrapped in a white font tag and parsed with Html.fromHtml before being
        // passed to the action bar object.
        actionBar.a(Html.fromHtml("<font color=\"#FFFFFF\">" +  title + "</font>"));
    }

    void showPopup(int position) {
        imageUrl = items.get(position).getText();
        if (position < localCount) {
            imageUrl = "android.resource://" + getPackageName() + "/drawable/" + framePrefix + position;
        }
        if (category.equals("wallpapers")) {
            showWallpaperPopup(position);
        } else {
            showDownloadPopup(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The first menu item is hidden on this screen.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button leaves through the same ad step as back.
        if (id == android.R.id.home) {
            exitWithAd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reinflates the dialog layout and rebinds every button field each time, so the listeners
     * capture the current position i and clearAllAnimations reaches this popup's buttons. Gif
     * items hide whatsappDpButton.
     */
    public void showDownloadPopup(final int i) {
        dialog.setContentView(R.layout.customdppopup);
        closeButton = dialog.findViewById(R.id.btnclose);
        whatsappButton = dialog.findViewById(R.id.btnwhatsapp);
        facebookButton = dialog.findViewById(R.id.btnfacebook);
        instagramButton = dialog.findViewById(R.id.btninstagram);
        messengerButton = dialog.findViewById(R.id.btnmessenger);
        moreButton = dialog.findViewById(R.id.btnmore);
        saveButton = dialog.findViewById(R.id.btnsave);
        whatsappDpButton = dialog.findViewById(R.id.btnwhatsappdp);
        thumbnail = dialog.findViewById(R.id.thumbnail);
        if (category.equals("gif")) {
            whatsappDpButton.setVisibility(View.GONE);
        }
        c.b.a.j<Drawable> requestBuilder = c.b.a.c_2.a(this).a(imageUrl);
        requestBuilder.a(new ThumbnailLoadListener(this));
        requestBuilder.a(thumbnail);
        closeButton.setOnClickListener(new CloseDialogClickListener(this));
        saveButton.setOnClickListener(new DownloadClickListener(this, i));
        whatsappDpButton.setOnClickListener(new WhatsappShareClickListener(this, i));
        whatsappButton.setOnClickListener(new WhatsappSendClickListener(this, i));
        facebookButton.setOnClickListener(new FacebookShareClickListener(this, i));
        instagramButton.setOnClickListener(new InstagramShareClickListener(this, i));
        messengerButton.setOnClickListener(new MessengerShareClickListener(this, i));
        moreButton.setOnClickListener(new StickerShareClickListener(this, i));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Refreshes only the close, whatsapp and more button fields; clearWallpaperAnimations touches
     * exactly these three.
     */
    public void showWallpaperPopup(final int i) {
        dialog.setContentView(R.layout.customwallpopup);
        closeButton = dialog.findViewById(R.id.btnclose);
        whatsappButton = dialog.findViewById(R.id.btnwhatsapp);
        moreButton = dialog.findViewById(R.id.btnmore);
        thumbnail = dialog.findViewById(R.id.thumbnail);
        c.b.a.j<Drawable> requestBuilder = c.b.a.c_2.a(this).a(imageUrl);
        requestBuilder.a(new ImageLoadListener(this));
        requestBuilder.a(thumbnail);
        closeButton.setOnClickListener(new DismissClickListener(this));
        whatsappButton.setOnClickListener(new AnimatedClickListener(this, i));
        moreButton.setOnClickListener(new ShareClickListener(this, i));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Uses the app-specific external files directory when external storage is mounted, otherwise
     * the internal files directory.
     */
    public File getStorageDir(Context context) {
        // Use the app's external files directory when media is mounted
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            return context.getExternalFilesDir(null);
        } else {
            // Load another directory, probably local memory
            return context.getFilesDir();
        }
    }

    /**
     * Needs all eight download-popup buttons assigned, so showDownloadPopup must have run first; a
     * null field here throws.
     */
    public void clearAllAnimations() {
        closeButton.clearAnimation();
        whatsappButton.clearAnimation();
        facebookButton.clearAnimation();
        instagramButton.clearAnimation();
        messengerButton.clearAnimation();
        moreButton.clearAnimation();
        saveButton.clearAnimation();
        whatsappDpButton.clearAnimation();
    }

    public void clearWallpaperAnimations() {
        closeButton.clearAnimation();
        whatsappButton.clearAnimation();
        moreButton.clearAnimation();
    }
}
