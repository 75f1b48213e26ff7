package com.ralrovo.bluelightfilter.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import app.common.FilterUtils
import app.common.LoggingBase
import app.countdown.ColorPreset
import app.filter.notification.NotificationCommand
import com.ralrovo.bluelightfilter.R
import java.util.Calendar

/**
 * The schedule: one alarm at the stored start time and one at the stop time ("HH:mm" under
 * pref_key_start_time / pref_key_stop_time). The start alarm turns the filter on when the schedule
 * and the dashboard switch are on and today is a chosen day; the stop alarm turns it off and leaves
 * the switch as it is. Each alarm sets its next one.
 */
class ScheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val turnOn = intent.getBooleanExtra(EXTRA_TURN_ON, true)
        logger.logInfo("Schedule alarm, turn on: $turnOn")
        NotificationCommand.setActive(turnOn && ColorPreset.isScheduled && ColorPreset.IntroPrefs.state())
        Scheduler.schedule(turnOn)
    }

    /** Sets or cancels the start (true) or stop (false) alarm, at its next occurrence. */
    object Scheduler {
        fun schedule(turnOn: Boolean) {
            val time = FilterUtils.getStringPref(
                FilterUtils.getResourceString(if (turnOn) R.string.pref_key_start_time else R.string.pref_key_stop_time),
                if (turnOn) "00:00" else "23:59"
            )
            val next = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, time.substringBefore(':').toInt())
                set(Calendar.MINUTE, time.substringAfter(':').toInt())
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                if (!after(Calendar.getInstance())) add(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis
            val alarmManager = alarmManager()
            // Without the exact-alarm permission (API 31+) the alarm may come a little late.
            if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms())
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent(turnOn))
            else
                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, next, pendingIntent(turnOn))
        }

        fun cancel(turnOn: Boolean) = alarmManager().cancel(pendingIntent(turnOn))

        fun startSchedule() = schedule(true)
        fun scheduleNext() = schedule(false)

        fun setActive(active: Boolean) {
            if (active) {
                schedule(true); schedule(false)
            } else {
                cancel(true); cancel(false)
            }
        }

        private fun alarmManager() =
            FilterUtils.appInstance.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        private fun pendingIntent(turnOn: Boolean) = PendingIntent.getBroadcast(
            FilterUtils.appInstance, if (turnOn) 1 else 2,
            Intent(FilterUtils.appInstance, ScheduleReceiver::class.java).putExtra(EXTRA_TURN_ON, turnOn),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** The same two jobs under the names the callers use. */
    companion object : LoggingBase() {
        private const val EXTRA_TURN_ON = "com.ralrovo.bluelightfilter.schedule.TURN_ON"
        val scheduler get() = Scheduler
        fun scheduleStart() = Scheduler.schedule(true)
        fun scheduleStop() = Scheduler.schedule(false)
        fun cancelAlarm(turnOn: Boolean) = Scheduler.cancel(turnOn)
    }
}
