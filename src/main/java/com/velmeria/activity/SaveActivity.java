/*
 * Shows the framed thumbnail held in AppStore and offers to save it or send it to another app,
 * along with rewarded-ad loading and a reward popup. There are two ways to share.
 * shareImageViaProvider writes a JPEG under the save directory and passes a FileProvider Uri,
 * while shareImageViaMediaStore inserts the bitmap into MediaStore and attaches it. Both first
 * find an installed target through findSharePackage and stop when there is none. outputFile links
 * the file-naming step to saveFrameToFile.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ui.AppStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.peopleappsbutterflyframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the framed image (AppStore's thumbnail) with buttons to save it or share it.
 */
public class SaveActivity extends AppCompatActivity {
    Button saveButton;
    Button facebookButton;
    Button whatsappDpButton;
    /**
     * Loaded once in onCreate; clearButtonAnimations stops whatever animation the three buttons
     * are running.
     */
    Animation zoomInAnimation;
    Dialog rewardDialog;
    RewardedVideoAd rewardedAd;
    /**
     * Target of saveFrameToFile; set before each write.
     */
    File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ((ImageView) findViewById(R.id.imageView)).setImageBitmap(AppStore.getInstance().getThumbnail());
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        saveButton = findViewById(R.id.btnsave);
        facebookButton = findViewById(R.id.btnfacebook);
        whatsappDpButton = findViewById(R.id.btnwhatsappdp);
        saveButton.setOnClickListener(new SaveBackClickListener(this));
        facebookButton.setOnClickListener(new SaveFacebookClickListener(this));
        whatsappDpButton.setOnClickListener(new SaveWhatsappClickListener(this));
        rewardedAd = MobileAds.a(this);
        // showRewardedAd only sends a load request; nothing is shown at this point.
        showRewardedAd();
    }

    void clearButtonAnimations() {
        saveButton.clearAnimation();
        facebookButton.clearAnimation();
        whatsappDpButton.clearAnimation();
    }

    /**
     * Builds a fresh dialog on every call and keeps the latest one in rewardDialog.
     */
    void showRewardDialog() {
        rewardDialog = new Dialog(this);
        rewardDialog.setContentView(R.layout.rewardpopup);
        ((TextView) rewardDialog.findViewById(R.id.description)).setText(R.string.save_reward_text);
        rewardDialog.findViewById(R.id.btnclose).setOnClickListener(new SaveDismissListener(this));
        rewardDialog.findViewById(R.id.btnopen).setOnClickListener(new SaveDownloadListener(this));
        // A transparent window background leaves only the popup layout's own drawing visible.
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardDialog.show();
    }

    /**
     * App-specific external storage when it is mounted, otherwise the internal files directory.
     */
    public File getSaveDirectory(Context context) {
        // Checks that external storage is mounted before using getExternalFilesDir, and otherwise
        // falls back to the internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    /**
     * Writes the thumbnail as JPEG at quality 100 to outputFile, which must be set first. An
     * IOException is only logged, so the caller carries on even if the file is incomplete.
     */
    void saveFrameToFile() {
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            AppStore.getInstance().getThumbnail().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Loads the next rewarded ad, so a later save can offer it.
    void showRewardedAd() {
        rewardedAd.loadAd(getString(R.string.rewarded), new AdRequest.Builder().a());
    }

    /**
     * The first installed image-send handler whose package starts with pkg, or null after a
     * "not installed" toast.
     */
    private String findSharePackage(String pkg, String appName) {
        // Lists the activities that accept ACTION_SEND of image/jpeg and matches them on package
        // prefix. For example, pkg "com.abc" accepts both "com.abc" and "com.abcd", and the first
        // match in query order wins.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        for (ResolveInfo info : getPackageManager().queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.packageName.startsWith(pkg)) {
                return info.activityInfo.packageName;
            }
        }
        Toast.makeText(this, appName + "is not Installed", Toast.LENGTH_LONG).show();
        return null;
    }

    // Sends a jpg copy of the image through the FileProvider.
    void shareImageViaProvider(String pkg, String appName) {
        String target = findSharePackage(pkg, appName);
        if (target == null) {
            return;
        }
        // mkdir creates only this one level and its result is ignored, so a missing folder shows
        // up only as the IOException logged in saveFrameToFile.
        File dir = new File(getSaveDirectory(getApplicationContext()), "Download");
        dir.mkdir();
        // A millisecond timestamp gives each share its own file, so earlier exports are kept
        // rather than overwritten.
        outputFile = new File(dir, "img" + System.currentTimeMillis() + ".jpg");
        // The file must be written before its Uri is handed out, because the receiving app reads
        // it directly.
        saveFrameToFile();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.peopleappsbutterflyframes.provider", outputFile));
        // Grants the receiving app read access to the content Uri, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage sends the intent straight to the matched app instead of showing a chooser.
        startActivity(intent.setPackage(target));
    }

    // Inserts the image into MediaStore and offers it to the app (e.g. as a profile picture).
    void shareImageViaMediaStore(String pkg, String appName) {
        String target = findSharePackage(pkg, appName);
        if (target == null) {
            return;
        }
        // insertImage stores the bitmap in the shared image collection and returns its content Uri
        // as a string.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(),
                AppStore.getInstance().getThumbnail(), "Title", null);
        // ACTION_ATTACH_DATA asks the target to use the image as data of its own, such as a
        // contact or profile photo.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.parse(uri), "image/jpg");
        intent.putExtra("mimeType", "image/jpg");
        startActivity(intent.setPackage(target));
    }
}
