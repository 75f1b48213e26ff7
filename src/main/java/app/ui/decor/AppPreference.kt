package app.ui.decor

import android.content.Context
import android.preference.PreferenceManager

/**
 * The permission page's flag, the same default-prefs key PermissionActivity's Skip and Continue write.
 */
class AppPreference(private val context: Context) {
    fun setPermissionPageShown(shown: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("PREF_GRANT_PERMISSION_DEFAULT", shown).commit()
    }
}
