// Stand-in for the maker's interstitial cache callback: passes the load outcome to the cache listener.
package ads.engine.core;

import android.app.Activity;
import android.view.View;

import ads.engine.listener.AdCacheListener;
import app.ads.AdError;
import app.callback2.NativeAdCallback;
import engine.app.handler.AdManager;

public class InterstitialLoadCallback implements NativeAdCallback {
    private final AdCacheListener listener;

    public InterstitialLoadCallback(AdManager manager, Activity activity, AdCacheListener listener) { this.listener = listener; }

    @Override
    public void onAdLoaded(View view) { listener.onCacheFilled(); }

    @Override
    public void onAdFailed(AdError error, String message) { listener.onCacheFailed(); }
}
