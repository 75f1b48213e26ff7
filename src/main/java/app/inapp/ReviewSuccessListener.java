/*
 * Logs a successful review task under the manager's tag; a Void result is always null, so it
 * prints as null.
 */
package app.inapp;

import android.util.Log;

import com.google.android.play.core.tasks.OnSuccessListener;

public class ReviewSuccessListener implements OnSuccessListener<Void> {

	public final InAppReviewManager manager;

	public ReviewSuccessListener(InAppReviewManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Void aVoid) {

		Log.d(manager.TAG, "onSuccess: " + aVoid);
	}
}
