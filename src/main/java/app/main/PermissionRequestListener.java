/*
 * Forwards a button click to the permission activity's completeIfGranted, with no logic of its
 * own.
 */
package app.main;

import android.view.View;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;

public final class PermissionRequestListener implements View.OnClickListener {

  public final PermissionActivity activity;

  @Override
  public final void onClick(View view) {
    activity.completeIfGranted();
  }

  public PermissionRequestListener(PermissionActivity activity) {
        this.activity = activity;
    }
}
