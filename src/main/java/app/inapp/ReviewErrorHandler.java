/*
 * Failure callback for review tasks that ignores the exception; throw null raises a
 * NullPointerException only when no Marker was given.
 */
package app.inapp;

import app.callback2.Marker;

import com.google.android.play.core.tasks.OnFailureListener;

public class ReviewErrorHandler implements OnFailureListener {

	public final Marker callback;

	public ReviewErrorHandler(InAppReviewManager manager, Marker callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Exception e) {
		// a missing callback is an error
		if(callback == null) throw null;
	}
}
