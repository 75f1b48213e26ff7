/*
 * Runnable that keeps an activity, ad config and callback, and when run passes only the callback
 * to the UnityAdsHelper singleton's onUnityRemovedNotice.
 */
package app.ads;

import android.app.Activity;

import app.ads.model.AdConfig;
import engine.app.handler.AdManager;
import app.ads2.UnityAdsHelper;
import app.callback2.AdCallback;

public class AdLoadTask implements Runnable {
    public final Activity activity;
    public final AdConfig adConfig;
    public final AdCallback callback;


    /**
     * The AdManager argument is accepted but not stored.
     */
    public AdLoadTask(AdManager adManager, Activity activity, AdConfig adConfig, AdCallback adCallback) {
        this.activity = activity;
        this.adConfig = adConfig;
        callback = adCallback;
    }

    @Override
    public void run() {
        UnityAdsHelper.getInstance().onUnityRemovedNotice(callback);
    }
}
