// Stands in for the engine's preference store: the default preferences, the same store the
// receivers, the splash and MainActivity read.
package app.engine.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public boolean isReferralRegistered() {
        return prefs.getBoolean("_referal_register_3", false);
    }

    public void setReferralRegistered(Boolean registered) {
        editor.putBoolean("_referal_register_3", registered).commit();
    }

    public String getReferrerId() {
        return prefs.getString("key_referrerId_3", "NA");
    }

    public void setGcmRegistered(Boolean registered) {
        editor.putBoolean("_gcm_registration_3", registered).commit();
    }

    public String getTopicVersion() {
        return prefs.getString("key_topic_app_ver", "NA");
    }
}
