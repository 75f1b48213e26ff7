package app.inapp;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class UpdateStateListener implements InstallStateUpdatedListener {

	public final InAppUpdateManager updateManager;

	public UpdateStateListener(InAppUpdateManager updateManager) {
		this.updateManager = updateManager;
	}


	@Override
	public void onStateUpdate(InstallState state) {
		System.out.println("InAppUpdateManager.onStateUpdate "+state.installStatus());
		// Only status 11 triggers completeUpdate; the next line prints for every state.
		if(state.installStatus() == 11)
			updateManager.completeUpdate();
		System.out.println("InAppUpdateManager.onStateUpdate InstallStatus.DOWNLOADED");
	}
}
