// Stand-in for the maker's Audience Network loader: no ad is filled, a load reports failure.
package app.engine.providers;

import android.app.Activity;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class FacebookLoader {
    private static final FacebookLoader INSTANCE = new FacebookLoader();

    public static FacebookLoader getInstance() { return INSTANCE; }

    public void loadNativeMedium(Activity activity, boolean large, String adId, NativeAdCallback callback) {
        callback.onAdFailed(AdError.ADS_FACEBOOK, "no ad");
    }
}
