// Stand-in for AppLovin's native ad service: no ad is filled, a load reports failure.
package com.applovin.nativeAds;

public class AppLovinNativeAdService {
    public void loadNextAd(AppLovinNativeAdLoadListener listener) { listener.onNativeAdsFailedToLoad(204); }
}
