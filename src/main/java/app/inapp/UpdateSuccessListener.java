package app.inapp;

import android.content.IntentSender;

import app.callback2.LifecycleListener;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Uses the fetched update info to open one update flow or to dismiss.
 */
public class UpdateSuccessListener implements OnSuccessListener {

	public final InAppUpdateManager manager;
	public final LifecycleListener callback;

	public UpdateSuccessListener(InAppUpdateManager manager, LifecycleListener callback) {
		this.manager = manager;
		this.callback = callback;
	}


	@Override
	public void onSuccess(Object o) {

		AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
		System.out.println("InAppUpdateManager.onSuccess "+appUpdateInfo.updateAvailability());

		// Only value 2 opens a flow; any other value, or no allowed update type, dismisses.
		if (appUpdateInfo.updateAvailability() == 2) {
			callback.onOpen();

			// Type 0 is tried before type 1, and each branch returns, so at most one flow starts.
			if (appUpdateInfo.isUpdateTypeAllowed(0)) {
				manager.appUpdateManager.registerListener(manager.listener);
				// Start an update; on failure the state listener is dropped again.
				try {
					// Uses the same request code 530 as startUpdateFlow.
					manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, manager.activity, 530); // The current activity making the update request.
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
					manager.onUpdateResultCanceled();
				}
				return;
			}

			if (appUpdateInfo.isUpdateTypeAllowed(1)) {
				manager.startUpdateFlow(appUpdateInfo);
				return;
			}
			callback.onDismiss();
		} else {
			callback.onDismiss();
		}
	}
}
