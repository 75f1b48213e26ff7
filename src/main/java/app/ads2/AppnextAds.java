/*
 * Returns one lazily created shared instance whose full-screen ad calls load and show nothing.
 * Each call immediately and synchronously reports failure to the callback with the
 * FULL_ADS_APPNEXT code.
 */
package app.ads2;

import android.content.Context;

import app.ads.AdError;
import app.callback2.AdCallback;

public class AppnextAds {
    public static AppnextAds instance;

    public static AppnextAds getInstance(Context context) {
        if (instance == null) {
            synchronized (AppnextAds.class) {
                // Checking again inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new AppnextAds();
                }
            }
        }
        return instance;
    }

    public void showFullAd(AdCallback callback) {
        callback.onAdFailed(AdError.FULL_ADS_APPNEXT, "Not used");
    }

    public void loadFullAd(AdCallback callback) {
        callback.onAdFailed(AdError.FULL_ADS_APPNEXT, "Not used");
    }
}
