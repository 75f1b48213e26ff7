/*
 * Turns a dialog cancellation into a decline on an optional result callback; it does not dismiss
 * anything, since a cancelled dialog is already being dismissed by the platform.
 */
package app.base.ui;

import android.content.DialogInterface;

public final class CallbackCancelListener implements DialogInterface.OnCancelListener {
    public final BaseActivity.ResultCallback callback;

    public CallbackCancelListener(BaseActivity.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        BaseActivity.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onDeclined();
        }
    }
}
