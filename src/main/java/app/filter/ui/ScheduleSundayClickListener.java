/*
 * Click handler for the Sunday label in the schedule settings. It keeps only the hosting
 * SettingsFragment and the label, and hands all the work to ViewUtil.toggleScheduleDay.
 */
package app.filter.ui;

import android.view.View;
import android.widget.TextView;

import helpers.ViewUtil;

public final class ScheduleSundayClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final TextView dayTextView;

    public ScheduleSundayClickListener(SettingsFragment settingsFragment, TextView textView) {
        this.host = settingsFragment;
        this.dayTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.dayTextView;
        // The second key here ends in _SUN, unlike the single-letter suffixes of most other days.
        // Both fields are final, so every tap passes identical arguments.
        ViewUtil.toggleScheduleDay(settingsFragment, "this$0", textView, "$sundayTextView", "SCHEDULE_SUNDAY", true, textView, "SCHEDULE_SUNDAY", settingsFragment, "FIREBASE_SETTING_DAYS_SUN");
    }
}
