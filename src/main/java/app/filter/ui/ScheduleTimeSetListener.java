/*
 * Handles the time picked for one schedule setting, which prefType identifies. The hour and minute
 * become one zero-padded 24-hour string. That string goes to the label, and for the start or stop
 * key also to the fragment's field, the stored preference and ScheduleReceiver. The two branches
 * differ only in which key, field and schedule call they use.
 */
package app.filter.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.receiver.ScheduleReceiver;

import app.common.FilterUtils;
import app.common.ScheduleChangedEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * Applies a picked time to the label. For the start or stop key, it also stores the time,
 * reschedules, and posts the schedule event (ScheduleChangedEvent).
 */
public final class ScheduleTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingsFragment host;
    public final TextView textView;
    /**
     * Compared against two resource strings, each looked up again on every call, so the listener
     * needs the fragment to still have its resources.
     */
    public final String prefType;

    public ScheduleTimeSetListener(SettingsFragment settingsFragment, TextView textView, String str) {
        this.host = settingsFragment;
        this.textView = textView;
        this.prefType = str;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.textView;
        String str = this.prefType;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(str, "$prefType");
        // The picker gives hourOfDay as 0 to 23. For example, hour 7 and minute 5 give "07:05",
        // and hour 19 with minute 30 gives "19:30".
        String format2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)}, 2));
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        // The label adds a space and formatAmPm's suffix. The stored preference below gets only
        // the bare "HH:mm" string, without this suffix.
        textView.setText(format2 + " " + settingsFragment.formatAmPm(hourOfDay));
        // If prefType matches neither the start key nor the stop key, only the label changes:
        // nothing is stored, rescheduled or posted.
        if (Intrinsics.areEqual(str, settingsFragment.getResources().getString(R.string.pref_key_start_time))) {
            Intrinsics.checkNotNullParameter(format2, "<set-?>");
            // The field is updated before getCustomStartTime is read and the preference is written.
            settingsFragment.customStartTime = format2;
            // The value stored is read back through getCustomStartTime, not taken from format2
            // directly.
            String startTime = settingsFragment.getCustomStartTime();
            String string = settingsFragment.getResources().getString(R.string.pref_key_start_time);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.pref_key_start_time)");
            FilterUtils.INSTANCE.putStringPref(string, startTime);
            // Rescheduling runs only after the new start time is stored. The ScheduleChangedEvent
            // is posted last.
            ScheduleReceiver.Companion.scheduleStart();
            EventBus.getDefault().post(new ScheduleChangedEvent());
        } else if (Intrinsics.areEqual(str, settingsFragment.getResources().getString(R.string.pref_key_stop_time))) {
            Intrinsics.checkNotNullParameter(format2, "<set-?>");
            settingsFragment.customStopTime = format2;
            String stopTime = settingsFragment.getCustomStopTime();
            String string2 = settingsFragment.getResources().getString(R.string.pref_key_stop_time);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.pref_key_stop_time)");
            FilterUtils.INSTANCE.putStringPref(string2, stopTime);
            ScheduleReceiver.Companion.scheduleStop();
            EventBus.getDefault().post(new ScheduleChangedEvent());
        }
    }
}
