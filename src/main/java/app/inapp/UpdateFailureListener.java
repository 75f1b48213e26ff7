/*
 * On failure of an update request, prints the exception message and tells the lifecycle callback
 * to dismiss.
 */
package app.inapp;

import app.callback2.LifecycleListener;

import com.google.android.play.core.tasks.OnFailureListener;

public class UpdateFailureListener implements OnFailureListener {

	public final LifecycleListener callback;

	public UpdateFailureListener(InAppUpdateManager updateManager, LifecycleListener callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Exception e) {
		System.out.println("InAppUpdateManager.onFailure "+e.getMessage());
		// Dismiss runs for every failure, whatever the exception.
		callback.onDismiss();
	}
}
