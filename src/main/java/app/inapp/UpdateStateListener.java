/*
 * Reacts to install state changes of an app update: it prints each status and installs the update
 * once its download is done.
 */
package app.inapp;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public class UpdateStateListener implements InstallStateUpdatedListener {

	public final InAppUpdateManager updateManager;

	public UpdateStateListener(InAppUpdateManager updateManager) {
		this.updateManager = updateManager;
	}


	@Override
	public void onStateUpdate(InstallState state) {
		// completeUpdate unregisters manager.listener before installing, so when that listener is
		// this object no further states reach it.
		System.out.println("InAppUpdateManager.onStateUpdate "+state.installStatus());
		// Only DOWNLOADED triggers completeUpdate; the next line prints for every state.
		if(state.installStatus() == InstallStatus.DOWNLOADED)
			updateManager.completeUpdate();
		System.out.println("InAppUpdateManager.onStateUpdate InstallStatus.DOWNLOADED");
	}
}
