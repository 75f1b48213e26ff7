package app.base.ui;

import android.content.DialogInterface;

public final class NeutralClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity.ResultCallback callback;

    public NeutralClickListener(BaseActivity.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    /**
     * Dismisses the dialog first, then reports onResult (accept), skipping whichever of the two is null.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.ResultCallback callback = this.callback;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        if (callback != null) {
            callback.onResult();
        }
    }
}
