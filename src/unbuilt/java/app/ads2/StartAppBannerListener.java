/*
 * Relays events from a StartApp banner: a received ad is shown on the stored Banner, and a failure
 * is reported to the NativeAdCallback under ADS_STARTUP. Impressions are ignored and clicks are
 * only logged.
 */
package app.ads2;

import android.view.View;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class StartAppBannerListener implements BannerListener {
    public final Banner banner;
    public final NativeAdCallback callback;
    public StartAppBannerListener(StartupAdsProvider provider, Banner startAppBanner, NativeAdCallback callback)
    {
        this.banner= startAppBanner;
        this.callback=callback;
    }

    @Override
    public void onReceiveAd(View view) {
        System.out.println("StartupAdsProvider.onReceiveAd ");
        // Success never reaches callback; only the failure path below notifies it.
        banner.showBanner();
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        callback.onAdFailed(AdError.ADS_STARTUP, "Startup Banner Failed"

        );
        System.out.println("StartupAdsProvider.onFailedToReceiveAd ");
    }

    @Override
    public void onImpression(View view) {

    }

    @Override
    public void onClick(View view) {
        System.out.println("StartupAdsProvider.onClick ");
    }
}
