/*
 * Checks the engine's push path: JSON answers go to the two receivers' dispatch methods or
 * straight to the notifiers' onSuccess. Posted notifications are then read back from the
 * NotificationManager shadow. The first test checks which answers get posted and that each tap
 * opens MapperActivity with the click extras. The second arms the topic alarm, fires it with
 * System.out captured, and reads the receiver's console output.
 */
package engine.app.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.engine.handler.EngineHandler
import app.notify.FirebaseNotifier
import app.notify.TopicNotifier
import engine.app.ui.MapperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Issue 12: the engine's push notifications, from the answer to the tap. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The title becomes "Head " plus the type, which the tap loop uses to find each posted
     * notification.
     */
    private fun answer(status: String, type: String, value: String) =
        """{"status":"$status","type":"$type","headertext":"Head $type","footertext":"Foot",""" +
            """"click_type":"deeplink","click_value":"$value"}"""

    @Test
    fun eachTypeIsPostedAndItsTapCarriesTheClickToMapper() {
        // Status 1 and status 2 answers post nothing, as the zero count below shows.
        FirebaseAlarmReceiver.dispatchAlarmData(FirebaseAlarmReceiver(), app, answer("1", "type1", "SHOW_SCREENSHOT"))
        TopicAlarmReceiver.dispatchTopicData(TopicAlarmReceiver(), app, answer("2", "type2", "SHOW_SCREENSHOT"))
        // Answers without a status, empty ones and ones that are no JSON are dropped as well.
        FirebaseAlarmReceiver.dispatchAlarmData(FirebaseAlarmReceiver(), app, """{"type":"type1"}""")
        TopicAlarmReceiver.dispatchTopicData(TopicAlarmReceiver(), app, "")
        // An HTML body and an empty one go straight to onSuccess and post nothing.
        FirebaseNotifier(FirebaseAlarmReceiver(), app).onSuccess("<html>busy</html>", 3, false)
        TopicNotifier(TopicAlarmReceiver(), app).onSuccess("", 3, false)
        // None of the six answers so far was posted.
        assertEquals(0, notifications.size())

        val values = listOf("SHOW_SCREENSHOT", "DL_Setting_page", "gcm_applaunch", "gcm_rateapp", "gcm_shareapp")
        values.forEachIndexed { i, value ->
            FirebaseAlarmReceiver.dispatchAlarmData(FirebaseAlarmReceiver(), app, answer("0", "type${i + 1}", value))
        }
        // Each status 0 answer with its own type posts its own notification.
        assertEquals(5, notifications.size())
        values.forEachIndexed { i, value ->
            val posted = notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Head type${i + 1}" }
            // Sending the content intent records the activity start that the tap makes.
            posted.contentIntent.send()
            val tap = shadowOf(app).nextStartedActivity
            // The intent is resolved through the package manager instead of read from its
            // component.
            assertEquals(MapperActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
            assertEquals("deeplink", tap.getStringExtra("click_type"))
            assertEquals(value, tap.getStringExtra("click_value"))
        }

        // The topic alarm's own dispatch shows its answer the same way.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        TopicAlarmReceiver.dispatchTopicData(TopicAlarmReceiver(), app, answer("0", "type4", "DL_Setting_page"))
        assertEquals(1, notifications.size())
    }

    @Test
    fun topicAlarmSendsItsRequestAndTakesTheOfflineAnswer() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        EngineHandler(app).setFcmAlarm(app, 1)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(TopicAlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // The alarm must target TopicAlarmReceiver and fall due within the next minute.
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + 60_000)

        val out = ByteArrayOutputStream()
        val console = System.out
        // The receiver reports through the console, so System.out is redirected, and finally
        // restores it even if firing throws.
        System.setOut(PrintStream(out, true))
        try {
            alarms.fireAlarm(alarm)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.setOut(console)
        }
        assertTrue(out.toString(), out.toString().contains("TopicAlarmReceiver.onReceive"))
        // The request ends in the offline error, so no notification is posted.
        assertTrue(out.toString(), out.toString().contains("response on notification ERROR offline"))
        assertEquals(0, notifications.size())
    }
}
