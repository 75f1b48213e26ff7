package app.common

import com.ralrovo.bluelightfilter.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** FilterUtils.isInSchedule: the window the schedule, the boot path and the dashboard rest on. */
@RunWith(RobolectricTestRunner::class)
class ScheduleWindowTest {
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /** Calendar reads the real clock: a time zone makes it read hour:minute:30 now. */
    private fun atLocalTime(hour: Int, minute: Int) {
        val day = 24 * 3600000
        val msOfDay = (Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis % day).toInt()
        TimeZone.setDefault(SimpleTimeZone(((hour * 60 + minute) * 60000 + 30000 - msOfDay + day + day / 2) % day - day / 2, "test"))
    }

    private fun window(start: String, stop: String) {
        FilterUtils.putStringPref(FilterUtils.getResourceString(R.string.pref_key_start_time), start)
        FilterUtils.putStringPref(FilterUtils.getResourceString(R.string.pref_key_stop_time), stop)
    }

    private fun inScheduleAt(hour: Int, minute: Int): Boolean {
        atLocalTime(hour, minute)
        return FilterUtils.isInSchedule(null)
    }

    @Test
    fun sameDayWindow() {
        window("09:00", "17:00")
        assertTrue(inScheduleAt(9, 0)) // the start minute counts
        assertTrue(inScheduleAt(12, 0))
        assertFalse(inScheduleAt(17, 0))
        assertFalse(inScheduleAt(8, 59))
    }

    @Test
    fun overnightWindow() {
        window("22:00", "06:00")
        assertTrue(inScheduleAt(23, 0))
        assertTrue(inScheduleAt(2, 0)) // after midnight, the window that began yesterday
        assertFalse(inScheduleAt(6, 0))
        assertFalse(inScheduleAt(12, 0))
        assertFalse(inScheduleAt(21, 59))
    }
}
