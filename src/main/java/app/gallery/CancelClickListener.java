/*
 * Dialog button handler that cancels the dialog it is attached to; the single stateless INSTANCE
 * can be shared by any number of dialogs.
 */
package app.gallery;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
