/*
 * Click handler that cancels the given dialog and then finishes the billing detail activity.
 */
package app.inapp;

import android.app.Dialog;
import android.view.View;

import engine.app.inapp.BillingDetailActivity;

public class DialogDismissListener implements View.OnClickListener {

	public final BillingDetailActivity activity;
	public final Dialog dialog;

	public DialogDismissListener(BillingDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		dialog.cancel();
		// Both steps run on every click; the clicked view is not used.
		activity.finish();
	}
}
