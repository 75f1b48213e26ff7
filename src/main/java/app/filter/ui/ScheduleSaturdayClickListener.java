/*
 * Click handler for the Saturday label in the schedule settings. It keeps only the hosting
 * SettingsFragment and the label, and hands all the work to ViewUtil.toggleScheduleDay.
 */
package app.filter.ui;

import android.view.View;
import android.widget.TextView;

import helpers.ViewUtil;

public final class ScheduleSaturdayClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final TextView dayTextView;

    public ScheduleSaturdayClickListener(SettingsFragment settingsFragment, TextView textView) {
        this.host = settingsFragment;
        this.dayTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.dayTextView;
        // This day uses the key SCHEDULE_SAT, not a full day name. Both fields are final, so every
        // tap passes identical arguments.
        ViewUtil.toggleScheduleDay(settingsFragment, "this$0", textView, "$saturdayTextView", "SCHEDULE_SAT", true, textView, "SCHEDULE_SAT", settingsFragment, "FIREBASE_SETTING_DAYS_S");
    }
}
