// Stand-in for the maker's AdMob loader: no ad is filled, a load reports failure.
package app.engine.providers;

import android.app.Activity;
import android.content.Context;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class AdmobLoader {
    private static final AdmobLoader INSTANCE = new AdmobLoader();

    public static AdmobLoader getInstance(Context context) { return INSTANCE; }

    public void loadNativeMedium(Activity activity, String adId, NativeAdCallback callback) {
        callback.onAdFailed(AdError.ADS_ADMOB, "no ad");
    }
}
