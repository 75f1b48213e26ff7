/*
 * Tests the ongoing notification that FilterService posts while the filter is on, and what each of
 * its slots does when tapped. runService acts as the system: it hands every queued service intent
 * to a single FilterService controller, which it creates on the first intent, then advances the
 * looper two seconds. The posted notification's RemoteViews are inflated into a FrameLayout so the
 * tests can read labels and icons and click the slots. Before each test drawing over apps is
 * allowed, FilterUtils.filterActive is cleared and sticky EventBus events are removed; after each
 * test the service controller is destroyed.
 */
package com.ralrovo.bluelightfilter.filter

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.FilterUtils
import app.filter.notification.NotificationCommand
import app.overlay.OverlayView
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.NotificationBlankActivity
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** Issue 6: the ongoing notification while the filter is on, and what each of its slots does. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until the first service intent; it is kept across runService calls so later intents
     * reach the same instance.
     */
    private var service: ServiceController<FilterService>? = null

    @Before
    fun freshProcess() {
        ShadowSettings.setCanDrawOverlays(true)
        // A static flag that would otherwise carry the previous test's state.
        FilterUtils.filterActive = false
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun systemStopsService() {
        // The call is null-safe because a test may already have destroyed and cleared the service.
        service?.destroy()
    }

    /** Plays the system: hands each service intent the app started to its FilterService. */
    private fun runService() {
        while (true) {
            // Drains queued service starts until none is left; with none queued the loop ends at
            // once.
            val intent = shadowOf(app).nextStartedService ?: break
            // The service is created only on the first intent; each intent then gets
            // onStartCommand with start id 1.
            service = (service ?: Robolectric.buildService(FilterService::class.java, intent).create())
                .withIntent(intent).startCommand(0, 1)
        }
        // Two seconds of looper time let delayed work after the start finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * Keeps only OverlayView windows among the views the window manager shadow holds, so the size
     * is the number of filter overlays.
     */
    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        .views.filterIsInstance<OverlayView>()

    @Test
    fun filterOnShowsTheChosenSlotsAndEachSlotDoesItsAction() {
        FilterUtils.putIntPref(app.getString(R.string.pref_key_color), 0)
        // Four slots are asked for, and four labels are checked below.
        FilterUtils.putIntPref(app.getString(R.string.pref_key_notification_count), 4)
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_screenshot_filter_Type), false)
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_notification_setting), true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val dashboard = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Tapping the switch queues the service start; the dashboard is destroyed before
        // runService delivers it.
        dashboard.get().findViewById<View>(R.id.sw_filter).performClick()
        dashboard.pause().stop().destroy()
        runService()

        // The running notification is looked up under id 1.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals(R.layout.custom_running_notification, notification.contentView.layoutId)
        // RemoteViews.apply inflates a real view tree whose click handlers can be driven.
        val shown = notification.contentView.apply(app, FrameLayout(app))
        val labels = listOf(R.id.tv_notification_1, R.id.tv_notification_2, R.id.tv_notification_3, R.id.tv_notification_4)
            .map { shown.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf(R.string.noti_turn_off, R.string.candle_notification, R.string.noti_saving,
            R.string.activity_settings).map { app.getString(it) }, labels)
        assertEquals(R.drawable.ic_candle_notification,
            shadowOf(shown.findViewById<ImageView>(R.id.mg_notification_2).drawable).createdFromResId)

        fun tap(slot: Int) {
            shown.findViewById<View>(slot).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Slot 2 opens MainActivity with colorNotificationExtra set.
        tap(R.id.ll_2)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra(FilterUtils.colorNotificationExtra, false))
        tap(R.id.ll_3)
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(app).nextStartedActivity.action)
        tap(R.id.ll_4)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Exactly one overlay is up while the filter is on.
        assertEquals(1, overlays().size)
        // Slot 1 queues a service intent, and runService delivers it; the service then stops
        // itself and its overlay is gone.
        tap(R.id.ll_1)
        runService()
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertTrue(overlays().isEmpty())
        // Destroyed and cleared here so that systemStopsService does not destroy it a second time.
        service!!.destroy()
        service = null
        // The user's Turn off is the switch's off: the dashboard opened again shows it and starts nothing.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertFalse(again.get().findViewById<CompoundButton>(R.id.sw_filter).isChecked)
        // Reopening queues no service start.
        assertNull(shadowOf(app).nextStartedService)
        again.pause().stop().destroy()
    }

    @Test
    fun aPresetPickedOnTheDashboardRelabelsTheColourSlot() {
        // Colour 3 is expected to label slot 2 with the daylight string.
        FilterUtils.putIntPref(app.getString(R.string.pref_key_color), 3)
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_notification_color_filter), true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Starts the service without the dashboard; runService delivers the queued intent.
        NotificationCommand.ON.execute()
        runService()
        fun colourSlot() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
            .contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.tv_notification_2).text.toString()
        assertEquals(app.getString(R.string.dayLight_notification), colourSlot())

        val dashboard = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Picking the candle preset while the service runs changes the posted notification, so
        // colourSlot inflates it again.
        dashboard.get().findViewById<View>(R.id.rl_candle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.candle_notification), colourSlot())
        dashboard.pause().stop().destroy()
    }

    @Test
    fun receiverRelaysTheSlotTypesToTheirActions() {
        NotificationCommand.ON.execute()
        runService()
        fun relay(type: Int) {
            // NotificationBlankActivity reads the slot type from this extra and relays it.
            val tap = Intent(app, NotificationBlankActivity::class.java).putExtra("bluelightfilter.bundle.key.FLAction_Type", type)
            Robolectric.buildActivity(NotificationBlankActivity::class.java, tap).setup()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Type 1000 leads to SettingsActivity, 4000 to a start with colorNotificationExtra set,
        // 6000 to battery saver settings, and 5000 to a service intent that stops the service.
        relay(1000)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        relay(4000)
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra(FilterUtils.colorNotificationExtra, false))
        relay(6000)
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(app).nextStartedActivity.action)
        relay(5000)
        runService()
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }
}
