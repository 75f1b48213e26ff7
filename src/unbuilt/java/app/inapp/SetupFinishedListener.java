package app.inapp;

import engine.app.inapp.BillingDetailActivity;
import engine.util.IabHelper;

import billing.IabResult;

/**
 * Once billing setup succeeds, queries owned items and reports them to the activity's inventory
 * listener.
 */
public class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
	public final BillingDetailActivity activity;

	public SetupFinishedListener(BillingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		System.out.println("Setup finished.");

		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			System.out.println("Problem setting up in-app billing: " + result);
			return;
		}
		// Have we been disposed of in the meantime? If so, quit.
		if(activity.iabHelper == null) return;

		// IAB is fully set up. Now, let's get an inventory of stuff we
		// own.
		System.out.println("Setup successful. Querying inventory.");
		try {

			// Only one async operation may run at a time; if another is running, the query is
			// skipped and only logged.
			activity.iabHelper.queryInventoryAsync(activity.inventoryListener);

		} catch (IabHelper.IabAsyncInProgressException ex) {
			System.out.println("Exception onTABSetupFinised " + ex);
			ex.printStackTrace();
		}
	}
}
