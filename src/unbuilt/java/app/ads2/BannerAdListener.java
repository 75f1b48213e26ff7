/*
 * Passes AdMob banner events to a NativeAdCallback. A successful load hands over the loaded
 * AdView, and a failed load reports the numeric error code as text. All other ad events are
 * ignored.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class BannerAdListener extends AdListener {

    public final AdView adView;
    public final NativeAdCallback listener;

    public BannerAdListener(AdView adView, NativeAdCallback listener) throws Exception {
        this.adView = adView;
        this.listener = listener;
        // The throw stops construction when either part is missing, so the event methods never see
        // a null listener.
        if (adView == null || listener == null) {
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // For example, error code 3 arrives as the message "3" under ADS_ADMOB.
        this.listener.onAdFailed(AdError.ADS_ADMOB, String.valueOf(errorCode));
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        //Code to be executed when an ad finishes loading.
        this.listener.onAdLoaded(this.adView);
    }
}
