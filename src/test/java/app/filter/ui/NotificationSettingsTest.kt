/*
 * Robolectric tests for the Settings screen's running-notification items and the screenshot
 * choice. Each test seeds the item flags and their count through tick(), then drives
 * SettingsActivity (and, in one test, a started FilterService) and checks stored preferences,
 * toasts and the labels of notification id 1. The items list pairs each checkbox id with its
 * preference key, and tick(), slotLabels() and assertEachTapRefused() all walk it, so its order
 * decides which keys the refusal checks tick. State lives in shared preferences and shared
 * FilterUtils and EventBus fields, so freshProcess() resets them before each test and each test
 * tears its activity down at the end.
 */
package app.filter.ui

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common.FilterUtils
import app.filter.notification.NotificationCommand
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import com.ralrovo.bluelightfilter.filter.FilterService
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 6: the Settings screen's notification items (3 or 4 of five) and the screenshot choice. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    /**
     * Application context; every preference read and write and every system service in these tests
     * goes through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only the capture test fills this. The other tests leave it null, so the ?. call in teardown
     * does nothing.
     */
    private var service: ServiceController<FilterService>? = null
    /**
     * Each checkbox id is paired with the preference key it stores. The refusal tests expect three
     * or four of these five to be ticked at any time.
     */
    private val items = listOf(
        R.id.cb_show_notification to R.string.pref_key_Notification_Show_Notification,
        R.id.cb_color_filter to R.string.pref_key_notification_color_filter,
        R.id.cb_battery_saver to R.string.pref_key_notification_battery_saving,
        R.id.cb_settings to R.string.pref_key_notification_setting,
        R.id.cb_capture_screen to R.string.pref_key_screenshot_filter_Type)
    /**
     * Key of the stored count of ticked items. A getter resolves it from the app's strings at each
     * use.
     */
    private val countKey get() = app.getString(R.string.pref_key_notification_count)

    @Before
    fun freshProcess() {
        // Report the draw-over-apps permission as granted before any screen or service in the test
        // reads it.
        ShadowSettings.setCanDrawOverlays(true)
        // This flag is shared across tests, so each test starts with the filter marked inactive.
        FilterUtils.filterActive = false
        // Drop sticky events left by earlier tests, so a subscriber registering now does not
        // receive stale state.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun systemStopsService() {
        // Only the capture test builds a service; in the others this is a no-op.
        service?.destroy()
    }

    /** Ticks exactly the given items, as the Settings screen stores them. */
    private fun tick(vararg on: Int) {
        // Every item is written, ticked or not, so no flag from an earlier call survives. For
        // example, tick(a, b, c) stores true for those three keys and false for the other two.
        items.forEach { (_, key) -> FilterUtils.putBooleanPref(app.getString(key), key in on) }
        // The count is written apart from the flags, as the number of keys passed: four arguments
        // store 4.
        FilterUtils.putIntPref(countKey, on.size)
    }

    private fun slotLabels(): List<String> {
        // Notification id 1 is the running notification these tests read; the shadow returns what
        // was last posted under that id.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        // Inflate the notification's RemoteViews into a throwaway parent so the slot TextViews can
        // be read as they would be shown.
        val shown = n.contentView.apply(app, FrameLayout(app))
        // Slots absent from the inflated layout give null and are skipped, so a three-slot layout
        // yields three labels.
        return listOf(R.id.tv_notification_1, R.id.tv_notification_2, R.id.tv_notification_3, R.id.tv_notification_4)
            .mapNotNull { shown.findViewById<TextView>(it)?.text?.toString() }
    }

    @Test
    fun untickingAnItemRebuildsTheNotificationWithoutItAndTheScreenshotChoiceIsStored() {
        // Four items are ticked: show, colour filter, battery saver and screen capture. Settings
        // is left out.
        tick(R.string.pref_key_Notification_Show_Notification, R.string.pref_key_notification_color_filter,
            R.string.pref_key_notification_battery_saving, R.string.pref_key_screenshot_filter_Type)
        FilterUtils.putIntPref(app.getString(R.string.pref_key_color), 3)
        // The command starts the service; the next line takes its intent from the started-services
        // queue.
        NotificationCommand.ON.execute()
        // Robolectric does not run started services by itself, so FilterService is built from the
        // queued intent and given one start command.
        service = Robolectric.buildService(FilterService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // Advance two seconds of main-looper time so work the service posted with a delay has run
        // before the notification is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // With four items ticked, the notification shows four labels in the same order as the
        // items list.
        assertEquals(listOf(R.string.noti_turn_off, R.string.dayLight_notification, R.string.noti_saving,
            R.string.screenshot).map { app.getString(it) }, slotLabels())

        // Capture is on but storage is not granted: Settings asks (4444); the screen turns meanwhile.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Capture is ticked but media access is not granted, so opening Settings requests it with
        // code 4444.
        assertEquals(4444, shadowOf(settings.get()).lastRequestedPermission.requestCode)
        // The activity is recreated before the answer arrives, so the new instance must handle the
        // result.
        settings.recreate()
        // The grant is set in the shadow first, so any check made while handling the result sees
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        settings.get().onRequestPermissionsResult(4444, arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Use the recreated activity; the instance returned by setup() has been replaced.
        val screen = settings.get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_screen_filter_type).visibility)

        // The two radio buttons store opposite values under the screenshot-filter key. Each read
        // passes the other value as its default, so a missing key fails the check.
        screen.findViewById<View>(R.id.rb_with_filter).performClick()
        assertTrue(FilterUtils.getBooleanPref(app.getString(R.string.pref_key_screenshot_filter), false))
        screen.findViewById<View>(R.id.rb_without_filter).performClick()
        assertEquals(false, FilterUtils.getBooleanPref(app.getString(R.string.pref_key_screenshot_filter), true))

        // Unticking capture leaves three items, so the choice hides and the notification is
        // rebuilt with the three-slot layout and three labels.
        screen.findViewById<View>(R.id.cb_capture_screen).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_screen_filter_type).visibility)
        assertEquals(R.layout.custom_running_notification_three, shadowOf(app.getSystemService(
            NotificationManager::class.java)).getNotification(1).contentView.layoutId)
        assertEquals(listOf(R.string.noti_turn_off, R.string.dayLight_notification, R.string.noti_saving)
            .map { app.getString(it) }, slotLabels())
        settings.pause().stop().destroy() // else its fragment stays on the bus for later test classes
    }

    @Test
    fun theCaptureItemTurnsOffWithoutStoragePermission() {
        // Same four items as the first test, but no media permission is granted here.
        tick(R.string.pref_key_Notification_Show_Notification, R.string.pref_key_notification_color_filter,
            R.string.pref_key_notification_battery_saving, R.string.pref_key_screenshot_filter_Type)
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.cb_capture_screen).performClick()
        // The tap turns capture off. The default true makes a missing key fail the check, and the
        // count drops from 4 to 3.
        assertEquals(false, FilterUtils.getBooleanPref(app.getString(R.string.pref_key_screenshot_filter_Type), true))
        assertEquals(3, FilterUtils.getIntPref(countKey, 0))
        controller.pause().stop().destroy()
    }

    /** Taps each item in turn with the given items ticked; each tap must be refused with [toast]. */
    private fun assertEachTapRefused(toast: Int, ticked: (Int) -> IntArray) {
        // Media access is granted first, so opening Settings with capture ticked does not start a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // One Settings screen serves all five taps; tick() rewrites the stored state before each
        // tap.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val screen = controller.get()
        for ((button, key) in items) {
            // The ticked set for this tap, built by the caller from the key of the item about to
            // be tapped.
            val on = ticked(key)
            tick(*on)
            // Clear earlier toasts so the check below sees only this tap's toast.
            ShadowToast.reset()
            screen.findViewById<View>(button).performClick()
            assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast())
            // The tapped item keeps its state. The default is the opposite of the expected value,
            // so a missing or flipped flag fails; for example, an unticked key must still read
            // false.
            assertEquals(key in on, FilterUtils.getBooleanPref(app.getString(key), key !in on))
            // The count stays at the size of the ticked set: 4 when adding a fifth item, 3 when
            // removing one would leave too few.
            assertEquals(on.size, FilterUtils.getIntPref(countKey, 0))
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun aFifthItemIsRefusedWithItsToast() {
        // Every item but the tapped one is ticked, four in all, so each tap tries to add a fifth.
        assertEachTapRefused(R.string.maximum_number_notification_item) { key ->
            items.map { it.second }.filter { it != key }.toIntArray()
        }
    }

    @Test
    fun fewerThanThreeItemsAreRefusedWithItsToast() {
        // The tapped key plus the first two other keys in list order gives three ticked. For the
        // settings item that is settings, show and colour filter, so unticking it would leave two.
        assertEachTapRefused(R.string.minimum_number_notification_item) { key ->
            (listOf(key) + items.map { it.second }.filter { it != key }.take(2)).toIntArray()
        }
    }
}
