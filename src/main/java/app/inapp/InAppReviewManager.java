/*
 * Holds the activity and review objects shared by the review listeners, which log under its TAG.
 */
package app.inapp;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public class InAppReviewManager {
	public String TAG = "InAppReviewManager";
	public ReviewManager reviewManager;
	public Activity activity;
	public ReviewInfo reviewInfo;

	public InAppReviewManager(Activity activity) {
		this.activity = activity;
	}
}
