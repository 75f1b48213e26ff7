// Stand-in for the maker's splash ads loader: it keeps the engine's preference store; no ad is
// filled, so every load reports failure through the callback passed.
package ads.engine.core;

import android.app.Activity;
import android.content.Context;

import app.callback2.NativeAdCallback;
import app.engine.storage.PrefsStore;

public class AdsLoader {
    public final Context context;
    public PrefsStore prefsStore;

    public AdsLoader(Activity activity) {
        context = activity;
        prefsStore = new PrefsStore(activity);
    }

    public void loadAds(boolean banner, NativeAdCallback callback) { callback.onAdFailed(null, "no ad"); }
}
