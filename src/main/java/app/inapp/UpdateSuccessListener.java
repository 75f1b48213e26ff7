package app.inapp;

import android.content.IntentSender;

import app.callback2.LifecycleListener;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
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

		// Only UPDATE_AVAILABLE opens a flow; any other value, or no allowed update type, dismisses.
		if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
			callback.onOpen();

			// FLEXIBLE is tried before IMMEDIATE, and each branch returns, so at most one flow starts.
			if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
				manager.appUpdateManager.registerListener(manager.listener);
				// Start an update; on failure the state listener is dropped again.
				try {
					// Uses the same request code 530 as startUpdateFlow.
					manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, manager.activity, 530); // The current activity making the update request.
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
					manager.onUpdateResultCanceled();
				}
				return;
			}

			if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
				manager.startUpdateFlow(appUpdateInfo);
				return;
			}
			callback.onDismiss();
		} else {
			callback.onDismiss();
		}
	}
}
