package app.engine.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import h.a.a.a;

import app.engine.util.AppUtils;

/**
 * Runs on an activity whose intent carries click_type and click_value extras and routes the click
 * to a URL or an in-app action.
 */
public class ClickHandlerTask implements Runnable {

    public final AdHandler handler ;
    public final Activity activity ;
    public ClickHandlerTask( AdHandler handler , Activity activity) {
        this.handler = handler ;
        this.activity = activity ;
    }
    @Override
    public void run() {
        AdHandler adhandler = handler ;
        Activity activity = this.activity;
        Intent intent = activity.getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        System.out.println("AHandler.callingForMapper " + clickType + " " + clickValue);
        // Both extras are required; a launch without them does nothing.
        if (clickType != null && clickValue != null) {
            try {
                if (clickType.equalsIgnoreCase("url")) {
                    // open the url in a custom tab tinted with the primary color
                    g.d.b.e.a tabBuilder = new g.d.b.e.a();
                    int color = g.i.f.a.a(activity, a.colorPrimary);
                    // Forces full alpha so the toolbar color is opaque even if the theme color has
                    // a transparent alpha byte.
                    tabBuilder.b.a = color | 0xff000000;
                    tabBuilder.c = 1;
                    tabBuilder.a_5.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
                    g.d.b.e customTab = tabBuilder.a();
                    Uri uri = Uri.parse(clickValue);
                    customTab.a_5.setData(uri);
                    g.i.f.a.a(activity, customTab.a_5, customTab.b);
                } else if (clickType.equalsIgnoreCase("deeplink")) {
                    // Unknown deeplink values fall through to default and are ignored.
                    switch (clickValue) {
                        case "gcm_moreapp":
                            new AppUtils().openMoreApps(activity);
                            break;
                        case "gcm_rateapp":
                            new RateAppPrompt().show(true, activity);
                            break;
                        case "gcm_removeads":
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
