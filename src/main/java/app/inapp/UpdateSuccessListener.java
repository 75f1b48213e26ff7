package app.inapp;

import android.content.IntentSender;

import app.callback2.LifecycleListener;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import d.d.b.f.a.a.p_2;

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
		p_2 updateInfo = (p_2) appUpdateInfo;
		System.out.println("InAppUpdateManager.onSuccess "+updateInfo.c);

		// Only value 2 opens a flow; any other value dismisses.
		if (updateInfo.c == 2) {
			callback.onOpen();

			// Type 0 is tried before type 1, and each branch returns, so at most one flow starts.
			if (appUpdateInfo.a(d.d.b.f.a.a.c.a(0)) != null) {
				manager.appUpdateManager.a(manager.listener);
				// Start an update; on failure the state listener is dropped again.
				try {
					// Uses the same request code 530 as startUpdateFlow.
					manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, manager.activity, 530); // The current activity making the update request.
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
					manager.completeUpdate();
				}
				return;
			}

			if (appUpdateInfo.a(d.d.b.f.a.a.c.a(1)) != null) {
				manager.startUpdateFlow(appUpdateInfo);
				return;
			}
		} else {
			callback.onDismiss();
		}
	}
}
