/*
 * Dialog button handler matching the accept handler but for refusal: it dismisses the dialog if
 * one is given, then reports onDeclined to the callback when present.
 */
package app.base.ui;

import android.content.DialogInterface;

public final class DeclineClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity.ResultCallback callback;

    public DeclineClickListener(BaseActivity.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.ResultCallback callback = this.callback;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // With a null callback the click only closes the dialog.
        if (callback != null) {
            callback.onDeclined();
        }
    }
}
