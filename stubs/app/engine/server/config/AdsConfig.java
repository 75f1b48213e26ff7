// Stand-in for the maker's server ad config: the server is never asked, so the exit-screen ad is
// off (exitAdsEnabled null) and every value stays at its default; ads-free is the purchase check.
package app.engine.server.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.engine.server.model.AdConfigItem;
import engine.app.config.data.ShareStrings;

public class AdsConfig {
    public static String exitAdsEnabled, exitAdsLaunchCount, exitAdsType;
    public static String nativeMediumLaunchCount, nativeMediumType, admobNativeMediumId, launchCountKey;
    public static List<AdConfigItem> nativeMediumProviders = new ArrayList<>();

    public static boolean isAdsFree(Context context) { return ShareStrings.isPurchased(context); }
}
