/*
 * Checks the scheduled filter: times picked in settings arm two alarms, and the test fires them by
 * sending their PendingIntents. The commands the alarms queue then run on one FilterService, and a
 * boot broadcast arms the alarms again. atLocalTime fixes the local clock by shifting the default
 * zone, so expected alarm times come from todayAt after that call. runStartedService asserts that
 * the queued command is ON or OFF before delivering it, and tearDown destroys the service and
 * restores the zone.
 */
package com.ralrovo.bluelightfilter.receiver

import android.Manifest
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import app.common.FilterUtils
import app.overlay.OverlayView
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import com.ralrovo.bluelightfilter.filter.FilterService
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Issue 5: start and stop times and days turn the filter on and off through alarms, also after a reboot. */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    /**
     * A getter, so each access fetches the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()
    private var service: ServiceController<FilterService>? = null
    /**
     * Milliseconds in a day, added where an alarm falls on the next day.
     */
    private val day = 24 * 3600000L

    @Before
    fun setUp() {
        // Robolectric keeps statics between tests: no profile or running filter from an earlier one.
        EventBus.getDefault().removeAllStickyEvents()
        FilterUtils.filterActive = false
        ShadowSettings.setCanDrawOverlays(true)
        // The dashboard switch is on: the schedule turns the filter on only for a user who enabled it.
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_blue_light_service), true)
    }

    @After
    fun tearDown() {
        service?.destroy()
        TimeZone.setDefault(zone)
    }

    /** Calendar reads the real clock: a time zone makes it read hour:minute:30 now. */
    private fun atLocalTime(hour: Int, minute: Int) {
        val day = 24 * 3600000
        val msOfDay = (Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis % day).toInt()
        // Offset equals the target time plus 30 s minus the UTC time of day, kept within ±12h. For
        // 12:00 at 00:00 UTC: 43230000 plus a day and a half is 172830000, mod a day is 30000, and
        // minus half a day is −11:59:30, giving 12:00:30 on the previous day.
        TimeZone.setDefault(SimpleTimeZone(((hour * 60 + minute) * 60000 + 30000 - msOfDay + day + day / 2) % day - day / 2, "test"))
    }

    /**
     * Uses the current default zone, so it must run after atLocalTime.
     */
    private fun todayAt(hour: Int, minute: Int) = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The alarm set with request code 1 (start) or 2 (stop). */
    private fun alarm(code: Int) = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .single { shadowOf(it.operation).requestCode == code }

    private fun fire(code: Int) {
        // Sends the alarm's PendingIntent as AlarmManager would, and idle lets the receiver run.
        alarm(code).operation!!.send()
        idle()
    }

    private fun overlays() =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filterIsInstance<OverlayView>()

    /** Plays the system: runs the command the app sent to FilterService. */
    private fun runStartedService(command: String) {
        val intent = shadowOf(app).nextStartedService
        // Also fails if nothing was queued, since the intent is then null.
        assertEquals(command, intent.getStringExtra("jmstudios.bundle.key.command"))
        // A later command goes to the existing controller with start id 2. With no controller, the
        // service is created and given start id 1.
        service = service?.withIntent(intent)?.startCommand(0, 2)
            ?: Robolectric.buildService(FilterService::class.java, intent).create().startCommand(0, 1)
        idle()
    }

    private fun pickTime(settings: SettingsActivity, label: Int, hour: Int, minute: Int) {
        settings.findViewById<TextView>(label).performClick()
        // The label's click opened the time picker as the latest dialog.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Today's weekday in the shifted zone, mapped to its day toggle in settings. Sunday is the
     * else case.
     */
    private fun todayLayout() = when (Calendar.getInstance()[Calendar.DAY_OF_WEEK]) {
        Calendar.MONDAY -> R.id.ll_monday
        Calendar.TUESDAY -> R.id.ll_tuesday
        Calendar.WEDNESDAY -> R.id.ll_wed
        Calendar.THURSDAY -> R.id.ll_thrusday
        Calendar.FRIDAY -> R.id.ll_friday
        Calendar.SATURDAY -> R.id.ll_sat
        else -> R.id.ll_sunday
    }

    @Test
    fun timesSetInSettingsArmTheAlarmsThatTurnTheFilterOnAndOff() {
        atLocalTime(12, 0)
        // The switch pref is set off first so the click below turns it on.
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_blue_light_service), false)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val dashboard = Robolectric.buildActivity(MainActivity::class.java).setup()
        dashboard.get().findViewById<android.view.View>(R.id.sw_filter).performClick() // on inside 00:00-23:59
        // The dashboard is torn down before the test runs the ON command it queued.
        dashboard.pause().stop().destroy()
        runStartedService("ON")
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        pickTime(settings, R.id.tv_starttimeValue, 22, 0) // 12:00 is now outside: off, the switch stays on
        runStartedService("OFF")
        assertTrue(overlays().isEmpty())
        service!!.destroy()
        // The OFF command ends the service, and clearing the controller makes the next command
        // build a fresh one.
        service = null
        // The switch pref stays true, so a stop outside the window is not treated as the user
        // turning the filter off.
        assertTrue(FilterUtils.getBooleanPref(app.getString(R.string.pref_key_blue_light_service), false))
        pickTime(settings, R.id.tv_stoptimeValue, 6, 0)
        assertEquals("22:00", FilterUtils.getStringPref(app.getString(R.string.pref_key_start_time), ""))
        assertEquals("06:00", FilterUtils.getStringPref(app.getString(R.string.pref_key_stop_time), ""))
        // The label keeps the 24-hour digits and adds PM.
        assertEquals("22:00 PM", settings.findViewById<TextView>(R.id.tv_starttimeValue).text.toString())
        assertEquals(todayAt(22, 0), alarm(1).triggerAtTime)
        // At 12:00 the 22:00 start is still ahead today, but 06:00 has passed, so the stop alarm
        // falls tomorrow.
        assertEquals(todayAt(6, 0) + day, alarm(2).triggerAtTime)

        settings.findViewById<android.view.View>(todayLayout()).performClick() // today unticked
        fire(1)
        // With today unticked, the start alarm queues no command.
        assertNull(shadowOf(app).nextStartedService)

        settings.findViewById<android.view.View>(todayLayout()).performClick() // ticked again
        fire(1)
        runStartedService("ON")
        assertNotNull(shadowOf(service!!.get()).lastForegroundNotification)
        assertEquals(1, overlays().size)

        fire(2)
        runStartedService("OFF")
        assertTrue(overlays().isEmpty())
        // After OFF the service stops itself.
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        service!!.destroy()
        service = null
        fire(1) // a scheduled stop is no Turn off: the next start turns the filter on again
        runStartedService("ON")
        assertEquals(1, overlays().size)
        controller.pause().stop().destroy()
    }

    @Test
    fun bootSetsTheAlarmsAgainAndRestoresTheFilterInsideTheWindow() {
        // At 23:00 both 22:00 and 06:00 have passed today, so boot arms both alarms for tomorrow.
        atLocalTime(23, 0)
        FilterUtils.putStringPref(app.getString(R.string.pref_key_start_time), "22:00")
        FilterUtils.putStringPref(app.getString(R.string.pref_key_stop_time), "06:00")
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_filter_is_on), true) // on at shutdown

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals(todayAt(22, 0) + day, alarm(1).triggerAtTime)
        assertEquals(todayAt(6, 0) + day, alarm(2).triggerAtTime)
        // 23:00 is inside the 22:00–06:00 window and the filter was on, so boot queues ON.
        runStartedService("ON")
        assertEquals(1, overlays().size)
    }
}
