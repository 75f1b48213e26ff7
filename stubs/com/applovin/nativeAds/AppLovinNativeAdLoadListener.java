// Stand-in for AppLovin's native ad load listener (only the failure the stand-in service reports).
package com.applovin.nativeAds;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsFailedToLoad(int errorCode);
}
