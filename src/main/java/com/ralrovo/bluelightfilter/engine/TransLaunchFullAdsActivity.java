/*
 * Decides what happens after app launch: either it shows the intro screen, or it runs an
 * after-splash purchase prompt and then an optional full-screen ad before opening the dashboard.
 * onCreate picks the intro or showAfterSplashInApp, and that method either opens the billing
 * screen or falls through to handleIntentAds. handleIntentAds reads the "full_ads_type" extra and,
 * for "Launch", shows an ad when the launch count matches a listed value or a repeat interval.
 * Every "Launch" path ends in startDashboard, directly or through the ad callback, and then
 * finishes. Other types, purchased users and offline devices leave through exitActivity.
 */
package com.ralrovo.bluelightfilter.engine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ProgressBar;

import adengine.core.listener.FullAdCallback;
import engine.app.handler.AdManager;
import ads.engine.config.data.AboutUsLogger;
import engine.app.config.data.ShareStrings;
import ads.engine.rate.FeedbackDialog;

import app.countdown.ColorPreset;
import app.launch.BillingResultCallback;
import app.launch.IntroResultCallback;
import app.launch.PermissionResultCallback;
import app.launch.FullAdsTypeExtra;

import com.ralrovo.bluelightfilter.MainActivity;
import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.activity.IntroActivity;

import engine.app.inapp.BillingListActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public class TransLaunchFullAdsActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set to MainActivity in onCreate before any path can reach startDashboard, which opens
     * whatever class is stored here.
     */
    public Class dashboardClass;
    public FullAdsTypeExtra fullAdsTypeExtra;
    /**
     * Filled from the "full_ads_type" extra in handleIntentAds. It stays null before that, so an
     * early exitActivity only finishes and never opens the dashboard.
     */
    public String fullAdsType;
    /**
     * Launchers are registered as field initializers so they exist before the activity starts, as
     * the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(this));
    public ActivityResultLauncher<Intent> introLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IntroResultCallback(this));
    public ActivityResultLauncher<Intent> billingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BillingResultCallback(this));

    @Override
    public void onDestroy() {

        super.onDestroy();
        System.out.println("TransLaunchFullAdsActivityOn Destroy called");
    }

    /**
     * Only a "Launch" type (any case) opens the dashboard; every call finishes this activity.
     */
    public final void exitActivity() {
        System.out.println("TransLaunchFullAdsActivity.isNetworkConnected.." + fullAdsType + "  ");
        if (fullAdsType != null && fullAdsType.equalsIgnoreCase("Launch")) {
            startDashboard();
        }
        finish();
    }

    /**
     * The billing screen shows only for unpurchased users whose limit is a positive number, whose
     * launch count has reached the show-after value, who haven't set "key_do_not_show" and whose
     * stored count is under the limit. Any exception, such as a non-numeric setting, is logged and
     * treated as no show.
     */
    public final void showAfterSplashInApp() {
        AdManager.getInstance();
        boolean showAfterSplashInapp = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        int afterSplashCount = preferences.getInt("key_after_splash_inapp_count", 0);
        if (!ShareStrings.isPurchased(this)) {
            try {
                Log.d("AHandler", "NewEngine After Splash Inapp  " + ShareStrings.afterSplashInAppLimit + " show after  " + ShareStrings.afterSplashShowAfter + "  " + AboutUsLogger.launchCount + "  " + afterSplashCount + "  " + ShareStrings.afterSplashShowAfter + "  ");
                // Example: limit "2", show-after "3", launchCount 3. Counts 0 and 1 show the
                // screen, and count 2 meets the limit and stops it.
                if (!(ShareStrings.afterSplashInAppLimit.isEmpty() || Integer.parseInt(ShareStrings.afterSplashInAppLimit) <= 0 || AboutUsLogger.launchCount < Integer.parseInt(ShareStrings.afterSplashShowAfter) || preferences.getString("key_do_not_show", "false").equals("true") || afterSplashCount >= Integer.parseInt(ShareStrings.afterSplashInAppLimit))) {
                    int afterSplashCount2 = afterSplashCount + 1;
                    // The count is stored before the screen opens, so a launch counts even if the
                    // user backs out of billing.
                    editor.putInt("key_after_splash_inapp_count", afterSplashCount2).apply();
                    afterSplashCount = afterSplashCount2;
                    showAfterSplashInapp = true;
                }
            } catch (Exception e) {
                Log.d("AHandler", "NewEngine After Splash Inapp  " + e.getMessage());
            }
        }
        if (showAfterSplashInapp) {
            Intent intent = new Intent(this, BillingListActivity.class);
            intent.putExtra("FromSplash", "true");
            // Returns without calling handleIntentAds, so no ad is handled on this path.
            billingLauncher.launch(intent, null);
            return;
        }
        handleIntentAds();
    }

    public final void handleIntentAds() {
        Intent intent = getIntent();
        if (intent != null) {
            this.fullAdsType = intent.getStringExtra("full_ads_type");
            if (this.fullAdsType != null && this.fullAdsType.equalsIgnoreCase("navigation")) {
                intent.getStringExtra("activity_after_fullads");
                intent.getBooleanExtra("is_Force", false);
            }
        }
        // finish() only asks for the activity to close, so the method keeps running. With a null
        // type it then hits either the bare return or exitActivity, and neither opens the
        // dashboard.
        if (this.fullAdsType == null) {
            finish();
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Purchased users or offline devices skip ads entirely; exitActivity still opens the
        // dashboard for "Launch".
        if (!ShareStrings.isPurchased(this) && FeedbackDialog.isNetworkConnected(this)) {
            System.out.println("TransLaunchFullAdsActivity.onCreate..." + this.fullAdsType);
            if (this.fullAdsType != null) {
                if (this.fullAdsType.equalsIgnoreCase("Launch")) {
                    AdManager adManager = AdManager.getInstance();
                    // Shared by both ad rules and by the no-ad path below, so the dashboard opens
                    // the same way whether or not an ad ran.
                    FullAdCallback cb = new FullAdCallback() {
                        @Override
                        public void onSuccess() {
                            TransLaunchFullAdsActivity.this.finish();
                            TransLaunchFullAdsActivity.this.startDashboard();
                        }
                    };
                    System.out.println("handle launch trans prompt full ads  " + AboutUsLogger.launchCount + " " + ShareStrings.repeatValue);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    // commit() writes this class name synchronously, before any ad is requested.
                    editor.putString("TransLaunch", getClass().getName());
                    editor.commit();
                    // The list rule is checked before the repeat rule, and the first matching
                    // entry wins. Example: values "2" and "5" with launchCount 5 match the second
                    // entry.
                    if (ShareStrings.fullAdsList != null && ShareStrings.fullAdsList.size() > 0) {
                        for (int i = 0; i < ShareStrings.fullAdsList.size(); i++) {
                            int adInt = FeedbackDialog.parseInt(ShareStrings.fullAdsList.get(i).value);
                            System.out.println("handle launch trans fullads  " + AboutUsLogger.launchCount + " " + adInt);
                            if (AboutUsLogger.launchCount == adInt) {
                                System.out.println("handle launch trans fullads non repeat..");
                                adManager.showFullAd(this, cb);
                                return;
                            }
                        }
                    }
                    System.out.println("handle launch trans prompt repease " + AboutUsLogger.launchCount + " " + ShareStrings.repeatValue);
                    // Repeat rule: a repeat value of "3" shows an ad at counts 3, 6, 9 and so on; 0
                    // repeats never.
                    if (ShareStrings.repeatValue != null && !ShareStrings.repeatValue.equalsIgnoreCase("") && FeedbackDialog.parseInt(ShareStrings.repeatValue) != 0 && AboutUsLogger.launchCount % FeedbackDialog.parseInt(ShareStrings.repeatValue) == 0) {
                        System.out.println("handle launch trans fullads repeat..");
                        adManager.showFullAd(this, cb);
                        return;
                    }
                    // No rule matched, so the dashboard opens at once without an ad.
                    cb.onSuccess();
                    return;
                }
                // Non-"Launch" types such as "navigation" land here and only finish.
                exitActivity();
                return;
            }
            return;
        }
        exitActivity();
    }

    /**
     * If either click extra is missing, only the "key" extra is forwarded. Otherwise both click
     * extras go forward with "from_splash" set to true. Example: click_type set but click_value
     * null takes the first branch.
     */
    public final void startDashboard() {
        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        Class cls = dashboardClass;
        Log.d("TransLaunchFullAds", "Test startDashboard....  " + clickType + "  " + clickValue + "  " + getIntent().getStringExtra("key") + "  " + getIntent().getStringExtra("isNotification") + "  " + getIntent().getIntExtra("notification_id", 0));
        if (clickType == null || clickValue == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("how many times of calling.Test startDashboard Transparent....   ");
            sb.append(getIntent().getStringExtra("key"));
            sb.append("  ");
            sb.append(getIntent().getBooleanExtra("isNotification", false));
            sb.append("   ");
            sb.append(getIntent().getIntExtra("notification_id", 0));
            sb.append("  ");
            sb.append(getIntent().getSerializableExtra("sms"));
            Log.d("TransLaunchFullAds", sb.toString());
            startActivity(new Intent(this, cls).putExtra("key", getIntent().getStringExtra("key")));
            return;
        }
        Intent intent2 = new Intent(this, cls);
        intent2.putExtra("from_splash", true);
        intent2.putExtra("click_type", clickType);
        intent2.putExtra("click_value", clickValue);
        startActivity(intent2);
    }

    @Override
    public void onBackPressed() {
        // Back press follows the same exit rule, so backing out of a launch still opens the
        // dashboard.
        exitActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_full_ads_activity);
        this.fullAdsTypeExtra = FullAdsTypeExtra.getInstance();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit();
        preferences.getBoolean("PREF_GRANT_PERMISSION_DEFAULT", false);
        this.dashboardClass = MainActivity.class;
        ColorPreset prefs = ColorPreset.INSTANCE;
        // Reads the intro flag through its delegated property. On the intro branch the
        // after-splash flow isn't started here.
        if (!(Boolean) ColorPreset.introShown.getValue(prefs, ColorPreset.delegatedProperties[0])) {
            this.introLauncher.launch(new Intent(this, IntroActivity.class).putExtra("INTRO_FROM_SPLASH", true), null);
        } else {
            showAfterSplashInApp();
        }
    }
}
