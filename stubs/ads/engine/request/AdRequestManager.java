// Stand-in for the maker's native ad request manager: no ad is filled, a load reports failure.
package ads.engine.request;

import android.app.Activity;

import app.callback2.NativeAdCallback;

public class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager get() { return INSTANCE; }

    public void load(Activity activity, int adType, NativeAdCallback callback) { callback.onAdFailed(null, "no ad"); }
}
