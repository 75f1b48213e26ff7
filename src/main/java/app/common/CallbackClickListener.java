/*
 * Button handler that reports a decline to an optional result callback and nothing else; unlike
 * the decline handler in the ui package, it never calls dismiss on the dialog itself.
 */
package app.common;

import android.content.DialogInterface;

import app.base.ui.BaseActivity;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity.ResultCallback callback;

    public CallbackClickListener(BaseActivity.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onDeclined();
        }
    }
}
