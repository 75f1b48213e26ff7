// Stand-in for the maker's remote-config holder (ShareStrings in every package the callers name):
// the server is never asked, so every value stays at its default (null or empty: no exit type, no
// launch or repeat prompt, no update, no launch full ad); share/more-apps texts come from the
// resources (AboutUsLogger fills them). The purchase check is the app's own PremiumPrefs.
package engine.app.config.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.config.PremiumPrefs;

public class ShareStrings {
    public static final String PREF_LAUNCH_THRESHOLD_KEY = "rate_launch_threshold";
    public static final String PREF_SECOND_THRESHOLD_KEY = "rate_second_threshold";
    public static String ADS_ENABLED_VALUE;
    public static String exitType;
    public static String pro, weekly, monthly, quarterly, halfYearly, yearly;
    public static String launchRepeat, cpExitRepeat, rateRepeat, removeAdsRepeat;
    public static String updateType, latestVersion, updateMessage;
    public static String afterSplashInAppLimit = "", afterSplashShowAfter = "", repeatValue = "";
    public static String moreAppsUrl, shareText, shareUrl;
    public static List<LaunchPrompt> launchPrompts = new ArrayList<>();
    public static List<FullAd> fullAdsList = new ArrayList<>();

    /** Unpaid unless a purchase flag is stored (nothing in the app stores one). */
    public static boolean isPurchased(Context context) { return PremiumPrefs.isSubscribed(context); }

    public static class LaunchPrompt {
        public String rate, removeAds, cp, exitCp;
    }

    public static class FullAd {
        public String value;
    }
}
