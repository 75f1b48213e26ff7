/*
 * Runnable that acts on a click carried as two extras on the activity's current intent. A
 * click_type of url opens click_value in a Custom Tab. A click_type of deeplink maps a fixed set
 * of click_value keys to app actions: more apps, rate, remove ads, feedback, share and update.
 * Nothing happens unless both extras are present. An exception thrown by an action is caught and
 * printed rather than passed to the caller.
 */
package app.engine.handler;

import engine.app.handler.AdManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.ralrovo.bluelightfilter.R;

import app.engine.providers.AppUtils;
import engine.core.ads.RateAppPrompt;

public class ClickHandlerTask implements Runnable {

    public final AdManager handler ;
    public final Activity activity ;
    public ClickHandlerTask( AdManager handler , Activity activity) {
        this.handler = handler ;
        this.activity = activity ;
    }
    @Override
    public void run() {
        AdManager adhandler = handler ;
        Activity activity = this.activity;
        Intent intent = activity.getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        System.out.println("AHandler.callingForMapper " + clickType + " " + clickValue);
        // Both extras must be non-null; if either is missing the task does nothing.
        if (clickType != null && clickValue != null) {
            try {
                // The type is compared without regard to case, so URL or DeepLink also match.
                if (clickType.equalsIgnoreCase("url")) {
                    // open the url in a custom tab tinted with the primary color
                    CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
                    int color = ContextCompat.getColor(activity, R.color.colorPrimary);
                    // ORing with 0xff000000 sets the alpha byte to full, so a resource color of
                    // 0x00336699 is used as the opaque 0xff336699.
                    tabBuilder.setToolbarColor(color | 0xff000000);
                    tabBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
                    CustomTabsIntent customTab = tabBuilder.build();
                    Uri uri = Uri.parse(clickValue);
                    customTab.intent.setData(uri);
                    // If no app can handle the parsed URI, startActivity throws
                    // ActivityNotFoundException, which is caught by the catch below.
                    ContextCompat.startActivity(activity, customTab.intent, customTab.startAnimationBundle);
                } else if (clickType.equalsIgnoreCase("deeplink")) {
                    // Unlike the type, the value switch is case-sensitive: gcm_MoreApp matches no
                    // case and falls to default, which does nothing.
                    switch (clickValue) {
                        case "gcm_moreapp":
                            new AppUtils().openMoreApps(activity);
                            break;
                        case "gcm_rateapp":
                            new RateAppPrompt().show(true, activity);
                            break;
                        case "gcm_removeads":
                            // Remove-ads is the only case that uses the AdManager passed to the
                            // constructor.
                            adhandler.openRemoveAds(activity);
                            break;
                        case "gcm_feedback":
                            new AppUtils().sendFeedback(activity, "Please share your valuable feedback.");
                            break;
                        case "gcm_shareapp":
                            new AppUtils().shareApp(activity, "Share this cool & fast performance app with friends & family");
                            break;
                        case "gcm_force_appUpdate":
                            new AppUtils().openAppUpdate(activity);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                System.out.println("AHandler.callingForMapper excep " + e.getMessage());
            }
        }
    }
}
