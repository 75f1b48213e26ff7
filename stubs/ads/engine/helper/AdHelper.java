// Stand-in for the maker's splash AdHelper (ads.engine.helper, ads.AdHelper): no ad is ever
// loaded, so it is never ready; editor writes the default preferences.
package ads.engine.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdHelper {
    public SharedPreferences.Editor editor;

    public AdHelper(Activity activity) { editor = PreferenceManager.getDefaultSharedPreferences(activity).edit(); }

    public boolean isReady() { return false; }

    public boolean isAdLoaded() { return isReady(); }
}
