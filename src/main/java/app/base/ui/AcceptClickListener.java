/*
 * Dialog button handler that closes the dialog and then reports acceptance to an optional result
 * callback; a null dialog or a null callback is simply skipped.
 */
package app.base.ui;

import android.content.DialogInterface;

public final class AcceptClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity.ResultCallback callback;

    public AcceptClickListener(BaseActivity.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.ResultCallback callback = this.callback;
        // Dismissal is requested before the callback is told.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        if (callback != null) {
            callback.onAccepted();
        }
    }
}
