/*
 * Handles the skip action on the permission screen. It stores a flag in the default
 * SharedPreferences, then finishes the activity with RESULT_OK.
 */
package app.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;

public final class PermissionSkipListener implements View.OnClickListener {
  public final PermissionActivity activity;

  @Override
  public final void onClick(View view) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("PREF_GRANT_PERMISSION_DEFAULT", true);
    // commit writes synchronously, so the flag is stored before the activity finishes and later
    // readers see it.
    editor.commit();
    // Finishing hands RESULT_OK to the launch flow, which goes on.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  public PermissionSkipListener(PermissionActivity activity) {
    this.activity = activity;
  }
  
}
