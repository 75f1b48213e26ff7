/*
 * Dismiss handler that resets the write-settings permission's dialog-shown flag to false, whatever
 * closed the dialog; it keeps no state, so its single INSTANCE is reused.
 */
package app.common;

import android.content.DialogInterface;

public final class WriteSettingsStateDismissListener implements DialogInterface.OnDismissListener {
    public static final WriteSettingsStateDismissListener INSTANCE = new WriteSettingsStateDismissListener();

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        WriteSettingsPermission.INSTANCE.setDialogShown(false);
    }
}
