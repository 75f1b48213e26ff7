// Stand-in for the maker's StartApp loader: no ad is filled, a load reports failure.
package app.engine.providers;

import android.app.Activity;
import android.content.Context;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class StartAppLoader {
    private static final StartAppLoader INSTANCE = new StartAppLoader();

    public static StartAppLoader getInstance(Context context, String appId) { return INSTANCE; }

    public void loadNativeMedium(Activity activity, String adId, NativeAdCallback callback) {
        callback.onAdFailed(AdError.ADS_STARTUP, "no ad");
    }
}
