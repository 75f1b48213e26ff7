// Stand-in for the maker's banner cache callback: nothing to do either way.
package ads.engine.core;

import android.view.View;

import app.ads.AdError;
import app.callback2.NativeAdCallback;
import engine.app.handler.AdManager;

public class BannerLoadCallback implements NativeAdCallback {
    public BannerLoadCallback(AdManager manager) {}

    @Override
    public void onAdLoaded(View view) {}

    @Override
    public void onAdFailed(AdError error, String message) {}
}
