/*
 * Click handler for the Friday label in the schedule settings. It keeps only the hosting
 * SettingsFragment and the label, and hands all the work to ViewUtil.toggleScheduleDay.
 */
package app.filter.ui;

import android.view.View;
import android.widget.TextView;

import helpers.ViewUtil;

public final class ScheduleFridayClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final TextView dayTextView;

    public ScheduleFridayClickListener(SettingsFragment settingsFragment, TextView textView) {
        this.host = settingsFragment;
        this.dayTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.dayTextView;
        // The label and the SCHEDULE_FRIDAY key are each passed twice, and true is fixed. Because
        // both fields are final, every tap passes identical arguments.
        ViewUtil.toggleScheduleDay(settingsFragment, "this$0", textView, "$fridayTextView", "SCHEDULE_FRIDAY", true, textView, "SCHEDULE_FRIDAY", settingsFragment, "FIREBASE_SETTING_DAYS_F");
    }
}
