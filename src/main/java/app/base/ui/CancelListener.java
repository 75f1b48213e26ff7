/*
 * Shared stateless cancel handler that ignores the cancellation; it holds no fields, so the single
 * INSTANCE can be reused across dialogs.
 */
package app.base.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling needs no further handling
    }
}
