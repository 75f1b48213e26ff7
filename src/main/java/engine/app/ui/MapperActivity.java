/*
 * Routes a notification click. It reads the stored splash and dashboard activity class names from
 * default shared preferences and the click type and value from the launching intent, then starts
 * the chosen activity in a fresh task. URL clicks and a fixed set of deeplink values go to the
 * splash activity with the click extras passed on, and _splash_launch opens splash without extras.
 * gcm_applaunch starts the engine, requests the launch ad, records a launch and opens the
 * dashboard. The window background is transparent, and a missing or unknown type or value just
 * closes the activity.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import engine.app.handler.AdManager;
import app.engine.handler.EngineHandler;
import app.engine.handler.NoOpShowListener;
import app.engine.providers.AppUtils;
import app.engine.server.config.AdsConfig;

/**
 * Routing activity
 * Used to route push notification
 */
public class MapperActivity extends Activity {
    /**
     * onCreate fills both names from preferences with an empty-string default, so they are not
     * null afterwards.
     */
    public String splashActivityName;
    public String dashboardActivityName;

    /**
     * Starts the splash activity with the click type and value as extras, then finishes this
     * activity whether or not the start worked.
     */
    public final void routeClick(String type, String value) {

        if (splashActivityName != null) {
            Intent myIntent = new Intent();
            myIntent.setClassName(this, splashActivityName);
            // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, so Back does
            // not return to screens from before.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.putExtra("click_type", type);
            myIntent.putExtra("click_value", value);
            try {
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        splashActivityName = sharedPrefs.getString("SplashName", "");
        dashboardActivityName = sharedPrefs.getString("DashboardName", "");
        // get intent
        Intent intent = getIntent();
        String type = intent.getStringExtra("click_type");
        String value = intent.getStringExtra("click_value");
        System.out.println("devuser 123 MapperActivity key type " + type + " value " + value + " ");
        // Both extras must be present; otherwise the activity just finishes.
        if (type != null && value != null) {
            // URL clicks are not opened here but passed to the splash activity with their value.
            if (type.equalsIgnoreCase("url")) {
                routeClick(type, value);
                return;
            }
            if (type.equalsIgnoreCase("deeplink")) {
                // The type matches case-insensitively, but deeplink values must match exactly.
                switch (value) {
                    case "gcm_moreapp":
                    case "gcm_removeads":
                    case "gcm_shareapp":
                    case "gcm_feedback":
                    case "gcm_rateapp":
                    case "gcm_force_appUpdate":
                    case "DL_Dash_Color_Filter":
                    case "DL_Setting_page":
                    case "SHOW_SCREENSHOT":
                        routeClick(type, value);
                        break;

                    case "_splash_launch":

                        if (splashActivityName != null) {
                            Intent myIntent = new Intent();
                            myIntent.setClassName(this, splashActivityName);

                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                startActivity(myIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case "gcm_applaunch":

                        if (dashboardActivityName != null) {
                            AdManager adsManager = AdManager.getInstance();
                            // Before the dashboard opens, the engine starts and the launch
                            // full-screen ad is requested with a NoOpShowListener.
                            new EngineHandler(this).startEngine(false);
                            adsManager.showFullAdsOnLaunch(this, new NoOpShowListener(adsManager));
                            // Records this launch, passing AdsConfig.launchCountKey converted by
                            // toIntSafe.
                            AppUtils.markLaunch(this,AppUtils.toIntSafe(AdsConfig.launchCountKey));

                            Intent myIntent = new Intent();
                            myIntent.setClassName(this, dashboardActivityName);

                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                startActivity(myIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    default:
                        // Unknown deeplink values close the activity without starting anything.
                        finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }

    }
}
