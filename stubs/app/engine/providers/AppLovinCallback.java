// Stand-in for the maker's AppLovin native callback: passes the SDK's failure to the caller's callback.
package app.engine.providers;

import android.app.Activity;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class AppLovinCallback implements AppLovinNativeAdLoadListener {
    private final NativeAdCallback callback;

    public AppLovinCallback(AppLovinLoader loader, Activity activity, NativeAdCallback callback) { this.callback = callback; }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) { callback.onAdFailed(AdError.ADS_APPLOVIN, "no ad " + errorCode); }
}
