// Stand-in for the maker's in-house ad loader: the ad server is never asked, a load reports failure.
package app.engine.providers;

import android.app.Activity;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class InhouseLoader {
    public void loadNative(Activity activity, String type, NativeAdCallback callback) {
        callback.onAdFailed(AdError.ADS_INHOUSE, "no ad");
    }
}
