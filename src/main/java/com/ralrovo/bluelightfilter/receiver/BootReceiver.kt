/*
 * Reacts only to the boot-completed broadcast. It clears the stored filter-active flag, then
 * schedules through ScheduleReceiver.Scheduler once with true and once with false, and restores
 * the notification with IntroPrefs.state() when isFilterDue holds.
 */
package com.ralrovo.bluelightfilter.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.countdown.ColorPreset.IntroPrefs
import app.common.FilterUtils
import app.common.LoggingBase
import app.filter.notification.NotificationCommand
import app.ui.shape.isFilterDue
import com.ralrovo.bluelightfilter.R

class BootReceiver : BroadcastReceiver() {
    companion object : LoggingBase()

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.getAction()) {
            // Nothing runs right after a reboot, so the stored filter-on flag is reset first; the
            // dashboard switch stays as the user set it.
            IntroPrefs.clearFilterActive()
            ScheduleReceiver.Scheduler.schedule(true)
            ScheduleReceiver.Scheduler.schedule(false)
            // Read with a default of false when the key is unset; here it only appears in the log
            // line.
            val checkPreference = FilterUtils.getBooleanPref(context.getString(R.string.pref_key_blue_light_service), false)
            logger.logInfo("Boot broadcast received!   " + logger.isFilterDue() + "   " + IntroPrefs.state() + "  " + checkPreference)
            // isFilterDue is called twice, once for the log and once for this check.
            if (logger.isFilterDue()) {
                NotificationCommand.setActive(IntroPrefs.state())
            }
        }
    }
}
