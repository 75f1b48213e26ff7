package app.common;

import android.content.DialogInterface;

public final class ServiceStateDismissListener implements DialogInterface.OnDismissListener {
    public static final ServiceStateDismissListener INSTANCE = new ServiceStateDismissListener();

    /**
     * Clears the shared showing flag on every dismissal, whatever closed the dialog.
     */
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        WriteSettingsPermission.INSTANCE.setDialogShown(false);
    }
}
