package app.filter.ui;

import android.view.View;
import android.widget.TextView;

import helpers.ViewUtil;

/**
 * Wednesday toggle. Only SCHEDULE_WEDNESDAY and FIREBASE_SETTING_DAYS_W differ per day. The rest
 * of the argument list is identical across all seven day listeners.
 */
public final class ScheduleWednesdayClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final TextView dayTextView;

    public ScheduleWednesdayClickListener(SettingsFragment settingsFragment, TextView textView) {
        this.host = settingsFragment;
        this.dayTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.dayTextView;
        ViewUtil.toggleScheduleDay(settingsFragment, "this$0", textView, "$wednesdayTextView", "SCHEDULE_WEDNESDAY", true, textView, "SCHEDULE_WEDNESDAY", settingsFragment, "FIREBASE_SETTING_DAYS_W");
    }
}
