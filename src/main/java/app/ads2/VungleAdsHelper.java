/*
 * Keeps one lazily created helper, built under a class lock. Both of its methods report the same
 * blank-ID failure with FULL_ADS_VUNGLE to the caller's callback right away.
 */
package app.ads2;

import app.ads.AdError;
import app.callback2.AdCallback;

public class VungleAdsHelper {

    public static VungleAdsHelper instance;

    public static VungleAdsHelper getInstance() {
        if (instance == null) {
            synchronized (VungleAdsHelper.class) {
                if (instance == null) {
                    instance = new VungleAdsHelper();
                }
            }
        }
        return instance;
    }

    public void onVungleIdBlankNotice(AdCallback listener) {
        // Both variants pass the same code and message, so a caller cannot tell from the callback
        // which one ran.
        listener.onAdFailed(AdError.FULL_ADS_VUNGLE, "Vungle ID blank");
    }

    public void onVungleIdBlank(AdCallback listener) {
        listener.onAdFailed(AdError.FULL_ADS_VUNGLE, "Vungle ID blank");
    }
}
