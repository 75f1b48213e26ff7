/*
 * Closes the screenshot display activity on a tap, then sends a local broadcast with the action
 * "SCREENSHOT_CAPTURED_RUNNING_APPS" to receivers registered with LocalBroadcastManager.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final ScreenShotDisplayActivity activity;

    public FinishClickListener(ScreenShotDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        Intent intent = new Intent("SCREENSHOT_CAPTURED_RUNNING_APPS");
        // finish() only schedules the close, so the activity is still a usable context for sending
        // the broadcast.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
