/*
 * Checked-change listener for a toggle on PermissionActivity. Turning the toggle on calls
 * OverlayPermission.requestPermission and passes the held activity as both arguments.
 */
package app.main;

import android.widget.CompoundButton;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;

import app.common.OverlayPermission;

public final class OverlayPermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final PermissionActivity activity;

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    // Only switching on requests the permission; switching off does nothing.
    if (z) {
      OverlayPermission.INSTANCE.requestPermission(activity, activity);
    }
  }

  public OverlayPermissionCheckListener(PermissionActivity activity) {
        this.activity = activity;
    }
}
