/*
 * Resets the overlay permission's dialog-shown flag to false whenever the dialog closes, by any
 * route; the handler holds no state, so its single INSTANCE is reused.
 */
package app.common;

import android.content.DialogInterface;

public final class OverlayStateDismissListener implements DialogInterface.OnDismissListener {
    public static final OverlayStateDismissListener INSTANCE = new OverlayStateDismissListener();

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        OverlayPermission.INSTANCE.setDialogShown(false);
    }
}
