// Stand-in for the maker's AppLovin loader: holds the (stand-in) AppLovin SDK.
package app.engine.providers;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinLoader {
    private static final AppLovinLoader INSTANCE = new AppLovinLoader();
    public final AppLovinSdk sdk = new AppLovinSdk();

    public static AppLovinLoader getInstance(Context context) { return INSTANCE; }
}
