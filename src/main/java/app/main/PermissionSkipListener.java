package app.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;

public final class PermissionGrantListener implements View.OnClickListener {
  public final PermissionActivity activity;

  @Override
  public final void onClick(View view) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("PREF_GRANT_PERMISSION_DEFAULT", true);
    // commit writes synchronously, so the flag is stored before the result is set.
    editor.commit();
    // -1 is RESULT_OK; finishing hands it to the launch flow, which goes on.
    activity.setResult(-1);
    activity.finish();
  }

  public PermissionGrantListener(PermissionActivity activity) {
    this.activity = activity;
  }
  
}
