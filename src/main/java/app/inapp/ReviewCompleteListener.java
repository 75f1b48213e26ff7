/*
 * Logs, under the manager's tag, whether a review task finished, whether it succeeded, and its
 * result.
 */
package app.inapp;

import android.util.Log;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewCompleteListener implements OnCompleteListener<Void> {

	public final InAppReviewManager manager;

	public ReviewCompleteListener(InAppReviewManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(Task<Void> task) {
		Log.d(manager.TAG, "onComplete: task result " + task.isComplete() +" "+ task.isSuccessful()+" "+task.getResult());
	}
}
