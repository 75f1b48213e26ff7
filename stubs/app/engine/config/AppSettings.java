// Stands in for the engine's settings store: the cached master answer is the one the splash and
// the engine keep in the default preferences under "_ads_response_3".
package app.engine.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {
    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getMasterData() {
        return prefs.getString("_ads_response_3", DefaultConfig.DEFAULT_VALUE);
    }
}
