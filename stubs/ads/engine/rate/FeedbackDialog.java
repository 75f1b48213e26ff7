// Stand-in for the maker's FeedbackDialog (all four packages): feedback opens a mail to the
// feedback address; the rate-invite counters live in the default preferences and, with no remote
// rate config, the invite is never due (isEligible false); parseInt gives 0 for a bad number.
package ads.engine.rate;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import app.engine.providers.AppUtils;

public class FeedbackDialog {

    public void show(Activity activity) { new AppUtils().sendFeedback(activity); }

    public static int parseInt(String value) { return AppUtils.toIntSafe(value); }

    public static boolean isNetworkConnected(Context context) { return AppUtils.isOnline(context); }

    public static boolean isEligible(Context context) { return false; }

    public static int getThreshold(String key) { return 0; }

    public static int getCounter(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("rate_counter", 0);
    }

    public static void setCounter(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("rate_counter", value).apply();
    }

    public static int getSecondCounter(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("rate_second_counter", 0);
    }
}
