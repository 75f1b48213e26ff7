/*
 * Callback for one native rectangle load. A loaded view is handed to AdManager.showNativeAd for
 * the given container. A failure raises the shared retry counter and asks
 * AdManager.loadNativeRectangle to load again.
 */
package app.engine.handler;

import engine.app.handler.AdManager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdError;

import app.ads.RetryCounter;

import app.callback2.NativeAdCallback;

public class NativeAdListener implements NativeAdCallback {

    public final ViewGroup container;
    public final RetryCounter retryCounter;
    public final Activity activity;

    @Override
    public void onAdLoaded(View adView) {
        AdManager.showNativeAd(this.owner, this.container, adView);
    }

    @Override
    public void onAdFailed(AdError adError, String msg) {
        // The counter object is passed on to the retry call, so the count carries across attempts:
        // the first failure moves it from 0 to 1, the next from 1 to 2. This method sets no limit
        // itself.
        int retryCount = this.retryCounter.value + 1;
        android.util.Log.d("AHandler ", new StringBuilder().append("NewEngine getNewNativeRectangle onAdFailed ").append(retryCount).append(" ")
                .append(adError).append(" msg ").append(msg).toString());
        this.retryCounter.value = retryCount;

        AdManager.loadNativeRectangle(this.owner, this.activity, this.retryCounter, this.container);
    }
    public  final AdManager owner ;

    public NativeAdListener(AdManager handler, ViewGroup container, RetryCounter counter, Activity activity) {
        this.owner = handler ;
        this.container = container;
        this.retryCounter = counter;
        this.activity = activity;
    }
}
