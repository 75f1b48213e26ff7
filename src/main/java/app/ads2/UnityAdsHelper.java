/*
 * Keeps one lazily created helper, built under a class lock. Both of its methods fail the given
 * callback at once with FULL_ADS_UNITY and the same message, and do no loading work.
 */
package app.ads2;

import app.ads.AdError;
import app.callback2.AdCallback;

public class UnityAdsHelper {

    public static UnityAdsHelper instance;

    public static UnityAdsHelper getInstance() {
        if (instance == null) {
            synchronized (UnityAdsHelper.class) {
                if (instance == null) {
                    instance = new UnityAdsHelper();
                }
            }
        }
        return instance;
    }

    public void onUnityRemovedNotice(AdCallback listener) {
        // The notice variant and the plain variant send identical arguments, and a null listener
        // throws NullPointerException.
        listener.onAdFailed(AdError.FULL_ADS_UNITY, "Unity Removed");
    }

    public void onUnityRemoved(AdCallback listener) {
        listener.onAdFailed(AdError.FULL_ADS_UNITY, "Unity Removed");
    }
}
