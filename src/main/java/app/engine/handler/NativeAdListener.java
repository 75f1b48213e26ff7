package app.engine.handler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.engine.ad.AdError;

import app.engine.ad.RetryCounter;

import app.engine.callback.NativeAdCallback;

/**
 * Shows a loaded native ad in the container and, on failure, bumps the shared retry count and asks
 * the handler to load again.
 */
public class NativeAdListener implements NativeAdCallback {

    public final ViewGroup container;
    public final RetryCounter retryCounter;
    public final Activity activity;

    @Override
    public void onAdLoaded(View adView) {
        AdHandler.showNativeAd(this.owner, this.container, adView);
    }

    @Override
    public void onAdFailed(AdError adError, String msg) {
        int retryCount = this.retryCounter.retryCount + 1;
        d.b.b.a.a.b(new StringBuilder().append("NewEngine getNewNativeRectangle onAdFailed ").append(retryCount).append(" ")
                .append(adError).append(" msg "), msg, "AHandler ");
        // The counter object is shared across attempts, so the handler sees the updated count on
        // the next load.
        this.retryCounter.retryCount = retryCount;

        // Retry limits, if any, are up to loadNativeRectangle; this listener always retries.
        AdHandler.loadNativeRectangle(this.owner, this.activity, this.retryCounter, this.container);
    }
    public  final AdHandler owner ;

    public NativeAdListener(AdHandler handler, ViewGroup container, RetryCounter counter, Activity activity) {
        this.owner = handler ;
        this.container = container;
        this.retryCounter = counter;
        this.activity = activity;
    }
}
