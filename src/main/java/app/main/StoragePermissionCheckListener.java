/*
 * Requests storage permissions from the permission activity when the switch is turned on. Turning
 * the switch off does nothing.
 */
package app.main;

import android.widget.CompoundButton;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;

public final class StoragePermissionCheckListener implements CompoundButton.OnCheckedChangeListener {

  public final PermissionActivity activity;

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    if (isChecked) {
      activity.requestStoragePermissions(4444);
    }
  }

  public StoragePermissionCheckListener(PermissionActivity activity) {
        this.activity = activity;
    }
}
