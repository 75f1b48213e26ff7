/*
 * Click handler that asks the billing detail activity to retry billing through its static
 * retryBilling.
 */
package app.inapp;

import android.view.View;

import engine.app.inapp.BillingDetailActivity;

public class BillingRetryListener implements View.OnClickListener {

	public final BillingDetailActivity activity;

	public BillingRetryListener(BillingDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		BillingDetailActivity.retryBilling(activity);
	}
}
