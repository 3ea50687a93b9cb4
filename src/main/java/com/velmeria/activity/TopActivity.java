/*
 * Drives a drawer-and-tabs screen. onCreate always sets up the rewarded ad, but builds the
 * toolbar, drawer, banner, interstitial, tabs, rate prompt and permission request only when the
 * package name passes three checks. Drawer and menu items open Mainstickeractivity by category,
 * share or store intents, the privacy screen, or one of two dialogs. Both dialogs share the
 * feedbackDialog and closeButton fields, which the listener classes read back, so each listener
 * acts on the dialog shown last.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.velmeria.PhotoPagerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.peopleappsbutterflyframes.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class TopActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, RewardedVideoAdListener {
    /**
     * Builds the rate dialog in code: a message and three stacked buttons, each listener getting
     * the same dialog so it can dismiss it; the editor reaches only the "No, thanks" button.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);

        dialog.setTitle("Rate Butterfly Photo Frames");
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText("If you enjoy using Butterfly Photo Frames, please take a moment to rate it. Thanks for your support!");
        // setWidth takes pixels, so the text is 240 px wide at any screen density.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        mainLayout.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("Rate Butterfly Photo Frames");
        b1.setOnClickListener(new RateNowListener(mContext, dialog));
        mainLayout.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new RemindLaterListener(dialog));
        mainLayout.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new NoThanksListener(editor, dialog));
        mainLayout.addView(b3);
        dialog.setContentView(mainLayout);
        dialog.show();
    }

    Button closeButton;
    Button sendButton;
    TabLayout tabLayout;
    /**
     * Holds whichever dialog was shown last, feedback or reward; opening one drops the reference
     * to the other.
     */
    Dialog feedbackDialog;
    EditText bodyEdit;
    EditText subjectEdit;
    String[] permissions;
    /**
     * Assigned in onCreate before the package check, so it exists even when the rest of setup is
     * skipped.
     */
    RewardedVideoAd rewardedAd;
    Animation zoomAnimation;
    /**
     * Created only after the package checks in onCreate pass; loadInterstitial and
     * InterstitialShowListener both use it.
     */
    InterstitialAd interstitialAd;
    private Button openButton;

    public TopActivity() {
        this.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    }

    // Shows the rate dialog after at least 7 launches and 3 days since the first launch
    private void showRateIfNeeded() {
        // Once the "dontshowagain" flag is set, no counter is updated any more.
        final SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // The flag is written by NoThanksListener through the editor passed to showRateDialog.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        // A missing count reads as 0, so the first launch stores 1.
        long launch_count = prefs.getLong("launch_count", 0L) + 1L;
        editor.putLong("launch_count", launch_count);
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0L);
        // 0 means no launch stored yet: the current time is saved once and kept on every later
        // launch.
        if (date_firstLaunch == 0L) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // 259200000 ms is 3 × 24 × 3600 × 1000, three days. Example: a seventh launch four days
        // after the first passes; a seventh launch on day two waits for a later launch. Once both
        // tests pass, the dialog shows on every launch until the flag is set.
        if (launch_count >= 7L && System.currentTimeMillis() >= date_firstLaunch + 259200000L) {
            showRateDialog(this, editor);
        }
        // Dialog.show does not block, so this commit stores the updated counter while the dialog
        // is still open.
        editor.commit();
    }

    /**
     * Builds a fresh request on every call; interstitialAd must already exist. onCreate,
     * InterstitialShowListener and AdCloseCallback all call this.
     */
    final void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.a();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * False when there is no active network (null NetworkInfo) or when that network is not
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private void loadRewardedAd() {
        rewardedAd.loadAd(getResources().getString(R.string.rewarded),
                new AdRequest.Builder().a());
    }

    @Override
    public void A() {
        loadRewardedAd();
    }

    @Override
    public void M() {
        Toast.makeText(TopActivity.this, "You didn't watch the full Video to Save this Frame", Toast.LENGTH_SHORT).show();
        loadRewardedAd();
    }

    @Override
    public void N() {

    }

    @Override
    public void Q() {

    }

    /**
     * Each failed load starts another one at once; the error code i is not read.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadRewardedAd();
    }

    /**
     * The reward opens the wallpapers category, the same intent RewardOpenListener uses when it
     * skips the ad, then loads the next ad.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Intent in = new Intent(TopActivity.this, Mainstickeractivity.class);
        in.putExtra("category", "wallpapers");
        startActivity(in);
        loadRewardedAd();
    }

    /**
     * Every path, including an unmatched id, ends at the drawer call below and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_sticker) {
            Intent in = new Intent(TopActivity.this, Mainstickeractivity.class);
            in.putExtra("category", "stickers");
            startActivity(in);


        } else if (id == R.id.nav_gif) {
            Intent in = new Intent(TopActivity.this, Mainstickeractivity.class);
            in.putExtra("category", "gif");
            startActivity(in);

        } else if (id == R.id.nav_wallpapers) {
            // Wallpapers go through the reward dialog instead of opening directly like stickers
            // and gif.
            showRewardDialog();


        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.peopleappsbutterflyframes&hl=en");
            startActivity(Intent.createChooser(sendIntent, "choose one"));

        } else if (id == R.id.nav_send) {
            // Uses the same market: URI and chooser as the rate item in onOptionsItemSelected.
            final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("market://details?id=" + "com.peopleappsbutterflyframes"));
            startActivity(Intent.createChooser(rateIntent, "Select"));

        } else if (id == R.id.nav_privacy) {
            Intent in = new Intent(TopActivity.this, PrivacyActivity.class);
            startActivity(in);


        } else if (id == R.id.nav_slideshow) {
            showFeedbackDialog();


        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.a(GravityCompat.START);
        return true;
    }

    @Override
    public void i() {
        loadRewardedAd();
    }

    @Override
    public void j() {
        loadRewardedAd();
    }

    @Override
    public void onBackPressed() {
        // Back always raises this prompt and never calls super.onBackPressed; only "Yes", through
        // ExitConfirmListener, finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(R.string.app_name);
        builder.a(R.mipmap.ic_launcher);
        builder.a("Do you want to exit?");
        builder.a(false);
        builder.b("Yes", new ExitConfirmListener(this));
        builder.a("No", new CancelExitListener(this));
        builder.a().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        // These steps come before the package check, so rewardedAd is assigned and loading on
        // every create.
        MobileAds.a(this, getResources().getString(R.string.appid));
        rewardedAd = MobileAds.a(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        // The rest of the screen is only set up under the expected package name
        if (!(this.getApplicationContext().getPackageName().length() == 29)) {
            return;
        }
        // Worked through for com.peopleappsbutterflyframes, used in the store URIs: it has 29
        // characters, indices 4–6 read "peo" and 24–27 read "rame". Any mismatch returns here, so
        // the toolbar, drawer, ads, tabs, rate counter and permission request stay unset.
        if (!this.getApplicationContext().getPackageName().substring(4, 7).equals("peo")) {
            return;
        }
        if (!this.getApplicationContext().getPackageName().substring(24, 28).equals("rame")) {
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.a(toggle);
        toggle.b();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().a());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        loadInterstitial();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        s().e(true);
        // The title is wrapped in a white font tag and parsed by Html.fromHtml, so it shows as
        // white text.
        s().a(Html.fromHtml("<font color=\"#FFFFFF\">" + getResources().getString(R.string.app_name) + "</font>"));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PhotoPagerAdapter(n(), TopActivity.this));
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        showRateIfNeeded();
        if (!isNetworkConnected()) {

            Toast.makeText(TopActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // Its boolean result is ignored; any denial is handled in onRequestPermissionsResult.
        requestPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Both known items wrap their intent in a chooser and share one startActivity call; other ids
     * go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in;
        switch (item.getItemId()) {
            case R.id.action_rate:
                in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("market://details?id=" + "com.peopleappsbutterflyframes"));
                in = Intent.createChooser(in, "Select");
                break;
            case R.id.action_name:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.peopleappsbutterflyframes&hl=en");
                in = Intent.createChooser(sendIntent, "choose one");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(in);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // 10 matches the code used in requestPermissions; other codes are ignored, and an empty
        // grantResults, as on an interrupted request, changes nothing.
        if (requestCode == 10) {
            if (grantResults.length > 0) {
                String caption = "";
                // The loop reads permissions and grantResults by the same index; with both denied,
                // the toast and finish run once for each.
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];
                    // A denial closes the activity.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        caption = caption + "\n" + permission;
                        Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                        this.finish();
                    }
                }
            }
        }
    }

    /**
     * Asks only for permissions not yet granted. Returns true only when none are missing.
     */
    private boolean requestPermissions() {
        // Example: with read granted and write not, only write is requested and false is returned;
        // with both granted, no request is made and true is returned.
        final List<String> permissionList = new ArrayList<String>();
        for (final String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // The answer comes later to onRequestPermissionsResult with request code 10.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 10);
            return false;
        }
        return true;
    }

    /**
     * A new dialog is built on each call; its views go into the shared fields before the listeners
     * are wired, because the listeners read those fields when clicked.
     */
    public void showFeedbackDialog() {
        this.feedbackDialog = new Dialog(this);
        // Loaded here because both feedback listeners play it on their button.
        this.zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        this.feedbackDialog.setContentView(R.layout.feedback);
        this.closeButton = this.feedbackDialog.findViewById(R.id.btnclose);
        this.sendButton = this.feedbackDialog.findViewById(R.id.btnsend);
        this.subjectEdit = this.feedbackDialog.findViewById(R.id.subject);
        this.bodyEdit = this.feedbackDialog.findViewById(R.id.body);
        this.closeButton.setOnClickListener(new InterstitialShowListener(this));
        this.sendButton.setOnClickListener(new FeedbackSendListener(this));
        // Transparent, so only the layout's own background shows.
        this.feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.feedbackDialog.show();
    }

    /**
     * Reuses feedbackDialog and closeButton with the reward layout; zoomAnimation, subjectEdit and
     * bodyEdit keep their earlier values.
     */
    public void showRewardDialog() {
        this.feedbackDialog = new Dialog(this);
        this.feedbackDialog.setContentView(R.layout.rewardpopup);
        this.closeButton = this.feedbackDialog.findViewById(R.id.btnclose);
        this.openButton = this.feedbackDialog.findViewById(R.id.btnopen);
        TextView description = this.feedbackDialog.findViewById(R.id.description);
        description.setText("Enjoy this Category  \n after watching Full video. \n To Watch Video  \n Please click Below ");
        this.closeButton.setOnClickListener(new RewardCloseListener(this));
        this.openButton.setOnClickListener(new RewardOpenListener(this));
        this.feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.feedbackDialog.show();
    }
}
