/*
 * Click handler for the Thursday label in the schedule settings. It keeps only the hosting
 * SettingsFragment and the label, and hands all the work to ViewUtil.toggleScheduleDay.
 */
package app.filter.ui;

import android.view.View;
import android.widget.TextView;

import helpers.ViewUtil;

public final class ScheduleThursdayClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final TextView dayTextView;

    public ScheduleThursdayClickListener(SettingsFragment settingsFragment, TextView textView) {
        this.host = settingsFragment;
        this.dayTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.dayTextView;
        // The key is spelled SCHEDULE_THRUSDAY. Code that reads this day's stored setting must use
        // that exact string. Every tap passes identical arguments.
        ViewUtil.toggleScheduleDay(settingsFragment, "this$0", textView, "$thrusdayTextView", "SCHEDULE_THRUSDAY", true, textView, "SCHEDULE_THRUSDAY", settingsFragment, "FIREBASE_SETTING_DAYS_TH");
    }
}
