/*
 * Stateless button handler that cancels its own dialog, so any cancel listener registered on that
 * dialog runs; the dialog passed in must be non-null.
 */
package app.common;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
