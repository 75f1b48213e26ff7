package app.filter.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.receiver.ScheduleReceiver;

import app.common.FilterUtils;
import app.common.ScheduleUpdateEvent;

import kotlin.jvm.internal.Intrinsics;

import m.a.a.c_2;

import java.util.Arrays;

/**
 * Applies a picked time to the label. For the start or stop key, it also stores the time,
 * reschedules, and posts a ScheduleUpdateEvent.
 */
public final class ScheduleTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingsFragment host;
    public final TextView textView;
    public final String prefType;

    public ScheduleTimeSetListener(SettingsFragment settingsFragment, TextView textView, String str) {
        this.host = settingsFragment;
        this.textView = textView;
        this.prefType = str;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        SettingsFragment settingsFragment = this.host;
        TextView textView = this.textView;
        String str = this.prefType;
        int i3 = SettingsFragment.DEFAULT_ZERO;
        Class<c_2> cls = c_2.class;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(str, "$prefType");
        // Hours and minutes are zero-padded to two digits. For example, 9 and 5 give "09:05", and
        // 21 and 30 give "21:30".
        String format2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, 2));
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        // formatAmPm receives the picker's raw hour of day, from 0 to 23, not a 12-hour value.
        textView.setText(format2 + " " + settingsFragment.formatAmPm(i));
        // prefType is compared with the resource strings. A value that matches neither key only
        // updates the label.
        if (Intrinsics.areEqual(str, settingsFragment.D().getString(R.string.pref_key_start_time))) {
            Intrinsics.checkNotNullParameter(format2, "<set-?>");
            // The field is updated before getStartTimeValue is read and the preference is written.
            settingsFragment.customStartTime = format2;
            String startTime = settingsFragment.getStartTimeValue();
            String string = settingsFragment.D().getString(R.string.pref_key_start_time);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.pref_key_start_time)");
            FilterUtils.putStringPref(string, startTime);
            // Rescheduling runs only after the new start time is stored. The ScheduleUpdateEvent
            // is posted last.
            ScheduleReceiver.Companion.scheduleStart();
            ScheduleUpdateEvent event = new ScheduleUpdateEvent();
            Intrinsics.checkNotNullParameter(event, "event");
            // Default event bus, created on first use
            c_2 eventBus = c_2.q;
            if (eventBus == null) {
                synchronized (cls) {
                    eventBus = c_2.q;
                    if (eventBus == null) {
                        eventBus = new c_2();
                        c_2.q = eventBus;
                    }
                }
            }
            Intrinsics.checkNotNullExpressionValue(eventBus, "getDefault()");
            eventBus.e(event);
        } else if (Intrinsics.areEqual(str, settingsFragment.D().getString(R.string.pref_key_stop_time))) {
            Intrinsics.checkNotNullParameter(format2, "<set-?>");
            settingsFragment.customStopTime = format2;
            String stopTime = settingsFragment.getStopTimeValue();
            String string2 = settingsFragment.D().getString(R.string.pref_key_stop_time);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.pref_key_stop_time)");
            FilterUtils.putStringPref(string2, stopTime);
            // Same order as the start branch: store the time, reschedule the stop, then post the
            // event.
            ScheduleReceiver.Companion.scheduleStop();
            ScheduleUpdateEvent event2 = new ScheduleUpdateEvent();
            Intrinsics.checkNotNullParameter(event2, "event");
            // Default event bus, created on first use
            c_2 eventBus2 = c_2.q;
            if (eventBus2 == null) {
                synchronized (cls) {
                    eventBus2 = c_2.q;
                    if (eventBus2 == null) {
                        eventBus2 = new c_2();
                        c_2.q = eventBus2;
                    }
                }
            }
            Intrinsics.checkNotNullExpressionValue(eventBus2, "getDefault()");
            eventBus2.e(event2);
        }
    }
}
