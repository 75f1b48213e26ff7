package app.inapp;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import d.d.b.f.a.a.p_2;

public class UpdateDownloadedListener implements OnSuccessListener {

	public final InAppUpdateManager manager;

	public UpdateDownloadedListener(InAppUpdateManager manager) {
		this.manager = manager;
	}


	@Override
	public void onSuccess(Object o) {
		AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
		p_2 updateInfo = (p_2) appUpdateInfo;

		// Both checks run on their own, so one info object can trigger completeUpdate and also
		// restart the flow.
		if (updateInfo.d_5 == 11) {
			manager.completeUpdate();
		}

		if (updateInfo.c == 3) {
			manager.startUpdateFlow(appUpdateInfo);
		}
	}
}
