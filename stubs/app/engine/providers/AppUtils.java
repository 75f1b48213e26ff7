// Stand-in for the maker's engine AppUtils (app.engine.providers, app.engine.util,
// ads.engine.utils.app): version, network and launch-count helpers, and the plain intents for
// more apps (developer page), feedback (mail), share (share sheet) and update (store page).
package app.engine.providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ralrovo.bluelightfilter.R;

import java.util.Random;

import ads.engine.config.data.AboutUsLogger;

public class AppUtils {

    public static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "NA";
        }
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getLaunchCount(Context context) { return AboutUsLogger.launchCount; }

    public static int toIntSafe(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Counts a launch that skipped the splash, in the splash's own preference. */
    public static void markLaunch(Context context, int unused) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AboutUsLogger.launchCount = toIntSafe(prefs.getString("_applaunch_count_3", "1"));
        prefs.edit().putString("_applaunch_count_3", "" + (AboutUsLogger.launchCount + 1)).apply();
    }

    /** A random delay in ms within the given number of minutes. */
    public static int getFCMRandomDiff(int minutes) { return new Random().nextInt(Math.max(minutes, 1) * 60000); }

    private static void open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openMoreApps(Activity activity) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))));
    }

    public void openAppUpdate(Activity activity) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public void sendFeedback(Activity activity) { sendFeedback(activity, ""); }

    public void sendFeedback(Activity activity, String text) {
        open(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback").putExtra(Intent.EXTRA_TEXT, text));
    }

    public void shareApp(Activity activity) { shareApp(activity, activity.getString(R.string.share_app_text)); }

    public void shareApp(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                text + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        open(activity, Intent.createChooser(send, "Share using"));
    }
}
