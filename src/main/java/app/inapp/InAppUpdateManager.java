package app.inapp;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;

public class InAppUpdateManager {

	public Activity activity;
	public InstallStateUpdatedListener listener;

	public AppUpdateManager appUpdateManager;

	public InAppUpdateManager(Activity activity) {
		this.activity = activity;
	}

	public void startUpdateFlow(AppUpdateInfo info) {
		try {
			// Uses update type IMMEDIATE with request code 530, the same code as the FLEXIBLE start.
			appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 530);
		} catch(IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the state listener; does nothing until both appUpdateManager and listener are set.
	 */
	public void onUpdateResultCanceled() {
		if(appUpdateManager != null && listener != null) {
			appUpdateManager.unregisterListener(listener);
		}
	}

	/** Installs a downloaded update (the app restarts) after dropping the state listener. */
	public void completeUpdate() {
		onUpdateResultCanceled();
		appUpdateManager.completeUpdate();
	}
}
