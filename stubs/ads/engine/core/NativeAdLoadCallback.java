// Stand-in for the maker's native ad callback: a loaded ad would go into the container; a failure
// leaves it as it is.
package ads.engine.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ads.engine.request.AdRequestConfig;
import app.ads.AdError;
import app.callback2.NativeAdCallback;
import engine.app.handler.AdManager;

public class NativeAdLoadCallback implements NativeAdCallback {
    private final FrameLayout container;

    public NativeAdLoadCallback(AdManager manager, Activity activity, FrameLayout container, AdRequestConfig config) { this.container = container; }

    @Override
    public void onAdLoaded(View view) { container.addView(view); }

    @Override
    public void onAdFailed(AdError error, String message) {}
}
