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
		// The cast throws ClassCastException for any other InstallState type.
		d.d.b.f.a.d.c installState = (d.d.b.f.a.d.c) state;
		System.out.println("InAppUpdateManager.onStateUpdate "+installState.a);
		// Only status 11 triggers completeUpdate; the next line prints for every state.
		if(installState.a == 11)
			updateManager.completeUpdate();
		System.out.println("InAppUpdateManager.onStateUpdate InstallStatus.DOWNLOADED");
	}
}
