// Stand-in for the AppLovin SDK object: only its native ad service.
package com.applovin.sdk;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    private final AppLovinNativeAdService service = new AppLovinNativeAdService();

    public AppLovinNativeAdService getNativeAdService() { return service; }
}
