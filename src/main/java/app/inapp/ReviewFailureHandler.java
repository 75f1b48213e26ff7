/*
 * Logs a review task's failure message under the manager's tag, then throws a NullPointerException
 * through throw null if no Marker listener was supplied; otherwise nothing more happens.
 */
package app.inapp;

import android.util.Log;

import app.callback2.Marker;

import com.google.android.play.core.tasks.OnFailureListener;

public class ReviewFailureHandler implements OnFailureListener {

	public final InAppReviewManager manager;
	public final Marker listener;

	public ReviewFailureHandler(InAppReviewManager manager, Marker listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onFailure(Exception e) {

		Log.d(manager.TAG, "onFailure: " + e.getMessage());
		// a missing listener is an error
		if(listener == null)
			throw null;
	}
}
