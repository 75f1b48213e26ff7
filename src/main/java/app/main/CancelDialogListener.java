/*
 * Shared stateless dialog button handler that cancels whichever dialog it is attached to, such as
 * the "No" button of the delete confirmation.
 */
package app.main;

import android.content.DialogInterface;


public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
