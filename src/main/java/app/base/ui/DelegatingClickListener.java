/*
 * Forwards a dialog button click to the listener's onPositive, passing the dialog along and
 * ignoring the button index; the listener is used without a null check, so one must be supplied.
 */
package app.base.ui;

import android.content.DialogInterface;

public final class DelegatingClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity.DialogListener listener;

    public DelegatingClickListener(BaseActivity.DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.listener.onPositive(dialogInterface);
    }
}
