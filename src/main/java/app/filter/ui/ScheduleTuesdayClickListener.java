package app.filter.ui;

import android.view.View;
import android.widget.TextView;

import helpers.ViewUtil;

/**
 * Tuesday toggle. Only SCHEDULE_TUESDAY and FIREBASE_SETTING_DAYS_T differ per day. The rest of
 * the argument list is identical across all seven day listeners.
 */
public final class ScheduleTuesdayClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final TextView dayTextView;

    public ScheduleTuesdayClickListener(SettingsFragment settingsFragment, TextView textView) {
        this.host = settingsFragment;
        this.dayTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.dayTextView;
        ViewUtil.toggleScheduleDay(settingsFragment, "this$0", textView, "$tuesdayTextView", "SCHEDULE_TUESDAY", true, textView, "SCHEDULE_TUESDAY", settingsFragment, "FIREBASE_SETTING_DAYS_T");
    }
}
