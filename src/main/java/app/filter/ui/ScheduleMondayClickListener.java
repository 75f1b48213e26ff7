/*
 * Click handler for the Monday label in the schedule settings. It keeps only the hosting
 * SettingsFragment and the label, and hands all the work to ViewUtil.toggleScheduleDay.
 */
package app.filter.ui;

import android.view.View;
import android.widget.TextView;

import helpers.ViewUtil;

public final class ScheduleMondayClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final TextView dayTextView;

    public ScheduleMondayClickListener(SettingsFragment settingsFragment, TextView textView) {
        this.host = settingsFragment;
        this.dayTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.dayTextView;
        // The label and the SCHEDULE_MONDAY key are each passed twice, and true is fixed. Because
        // both fields are final, every tap passes identical arguments.
        ViewUtil.toggleScheduleDay(settingsFragment, "this$0", textView, "$mondayTextView", "SCHEDULE_MONDAY", true, textView, "SCHEDULE_MONDAY", settingsFragment, "FIREBASE_SETTING_DAYS_M");
    }
}
