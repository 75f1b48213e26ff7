/*
 * Acts on a fetched AppUpdateInfo: a downloaded update is installed through completeUpdate, and an
 * app-started update still in progress is resumed through startUpdateFlow.
 */
package app.inapp;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public class UpdateDownloadedListener implements OnSuccessListener {

	public final InAppUpdateManager manager;

	public UpdateDownloadedListener(InAppUpdateManager manager) {
		this.manager = manager;
	}


	@Override
	public void onSuccess(Object o) {
		// The listener is raw, so the result is cast; any other type throws ClassCastException.
		AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;

		if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
			manager.completeUpdate();
		}

		// This test is independent of the first, so both steps can run for one result.
		if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			manager.startUpdateFlow(appUpdateInfo);
		}
	}
}
