/*
 * Routes a dialog button click to the listener's onNegative with the dialog, ignoring the button
 * index; as with the positive delegate, the listener is used without a null check and must be
 * supplied.
 */
package app.base.ui;

import android.content.DialogInterface;

public final class SecondaryDelegatingClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity.DialogListener listener;

    public SecondaryDelegatingClickListener(BaseActivity.DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.listener.onNegative(dialogInterface);
    }
}
