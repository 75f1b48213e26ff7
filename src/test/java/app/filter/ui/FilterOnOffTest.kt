/*
 * Robolectric tests that click the real dashboard and check the overlay views held by the shadow
 * WindowManager. Each request the app makes to start FilterService is played out by building that
 * service by hand. Each test fixes the clock, the storage grant and whether overlays may be drawn,
 * since the switch's path depends on all three. Colours are checked by comparing what the overlay
 * draws with ColorFilterProfile.computeColor.
 */
package app.filter.ui

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.common.FilterUtils
import app.model.ColorFilterProfile
import app.overlay.OverlayView
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.filter.FilterService
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Issue 4: the dashboard switch, the presets and the intensity bar drive the overlay. */
@RunWith(RobolectricTestRunner::class)
class FilterOnOffTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Saved before any test changes the default zone, and restored in tearDown so later test
     * classes read the real local time.
     */
    private val zone = TimeZone.getDefault()
    /**
     * One controller per test instance. Each test calls setup() on it, and tearDown takes it
     * through pause, stop and destroy.
     */
    private val dashboard = Robolectric.buildActivity(MainActivity::class.java)
    /**
     * Stays null until a test builds the service, so tearDown destroys a service only when one
     * exists.
     */
    private var service: ServiceController<FilterService>? = null

    @Before
    fun setUp() {
        atLocalTime(12, 0) // inside the default schedule (00:00-23:59)
        // Robolectric keeps statics between tests: no profile or running filter from an earlier one.
        EventBus.getDefault().removeAllStickyEvents()
        FilterUtils.filterActive = false
        // The switch checks this permission first. Granting it here lets the tests reach the
        // service directly, and the storage test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @After
    fun tearDown() {
        service?.destroy()
        dashboard.pause().stop().destroy()
        TimeZone.setDefault(zone)
    }

    /** Calendar reads the real clock: a time zone makes it read hour:minute:30 now. */
    private fun atLocalTime(hour: Int, minute: Int) {
        val day = 24 * 3600000
        val msOfDay = (Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis % day).toInt()
        // The offset is the target time plus 30 s, minus the current UTC time of day, shifted into
        // [-12 h, 12 h). Adding a whole day first keeps the % operand positive. With UTC at
        // 10:00:00 and a target of 12:00, 43,230,000 - 36,000,000 = 7,230,000 ms, so local time
        // reads 12:00:30.
        TimeZone.setDefault(SimpleTimeZone(((hour * 60 + minute) * 60000 + 30000 - msOfDay + day + day / 2) % day - day / 2, "test"))
    }

    /**
     * Advances the main looper's clock by two seconds and runs every task due by then, so posted
     * UI and service work is done before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun overlays() =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filterIsInstance<OverlayView>()

    /** Plays the system: runs the service the app asked for with the ON command. */
    private fun runStartedService(): FilterService {
        // nextStartedService takes the oldest pending start request. Asserting the ON command ties
        // this call to a filter start.
        val intent = shadowOf(app).nextStartedService
        assertEquals("ON", intent.getStringExtra("jmstudios.bundle.key.command"))
        // The service is built from the app's own intent and kept in service so tearDown destroys
        // it. startId 1 marks the first start.
        service = Robolectric.buildService(FilterService::class.java, intent).create().startCommand(0, 1)
        idle()
        return service!!.get()
    }

    private fun drawn(view: View): Int {
        var color = 0
        // Draws the view onto a Canvas that records the last colour passed to drawColor. A view
        // that never calls it gives 0.
        view.draw(object : Canvas() { override fun drawColor(c: Int) { color = c } })
        return color
    }

    @Test
    fun switchOnShowsTheStoredFilterOverOtherAppsAndOffRemovesIt() {
        ShadowSettings.setCanDrawOverlays(true)
        FilterUtils.putIntPref(app.getString(R.string.pref_key_color), 5) // incandescent, 2700 K
        FilterUtils.putIntPref(app.getString(R.string.pref_key_intensity), 60)
        FilterUtils.putIntPref(app.getString(R.string.pref_key_dim), 70)
        val activity = dashboard.setup().get()
        val switch = activity.findViewById<SwitchCompat>(R.id.sw_filter)

        switch.performClick()
        val filter = runStartedService()
        assertNotNull(shadowOf(filter).lastForegroundNotification)
        val overlay = overlays().single()
        val params = overlay.getLayoutParams() as WindowManager.LayoutParams
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to whatever lies below it.
        assertTrue(params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0)
        // Level (2700 - 500) / 30 = 73.
        assertEquals(ColorFilterProfile(73, 60, 70, false).computeColor(), drawn(overlay))
        assertEquals(app.getString(R.string.save_from_this_filter), activity.findViewById<TextView>(R.id.tv_service_txt).text)

        switch.performClick()
        // The off request reaches the same service instance as a second start with startId 2. Its
        // command extra is not checked here.
        service!!.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        idle()
        assertTrue(overlays().isEmpty())
        assertTrue(shadowOf(filter).isStoppedBySelf)
        assertEquals(app.getString(R.string.enable_this_filter), activity.findViewById<TextView>(R.id.tv_service_txt).text)
    }

    @Test
    fun fireThenTheIntensityBarRecoloursTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = dashboard.setup().get()
        activity.findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        runStartedService()

        activity.findViewById<View>(R.id.rl_fire).performClick()
        idle()
        // Fetched once. The seekbar step below must recolour this same view, since it is not
        // looked up again.
        val overlay = overlays().single()
        assertEquals(7, FilterUtils.getIntPref(app.getString(R.string.pref_key_color), 3))
        // Fire is 1200 K: level (1200 - 500) / 30 = 23; intensity 20 and dim 50 are the defaults.
        assertEquals(ColorFilterProfile(23, 20, 50, false).computeColor(), drawn(overlay))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)

        // Setting progress from code still reaches the bar's change listener, which stores the
        // value and recolours the overlay.
        sheet.findViewById<SeekBar>(R.id.seekbar).progress = 80
        idle()
        assertEquals(ColorFilterProfile(23, 80, 50, false).computeColor(), drawn(overlay))
        assertEquals(80, FilterUtils.getIntPref(app.getString(R.string.pref_key_intensity), 20))
    }

    @Test
    fun holdingABarWhileTheFilterIsOffPreviewsItAsTheBarMoves() {
        ShadowSettings.setCanDrawOverlays(true)
        FilterUtils.putStringPref(app.getString(R.string.pref_key_start_time), "20:00") // 12:00 is outside
        FilterUtils.putStringPref(app.getString(R.string.pref_key_stop_time), "22:00")
        val activity = dashboard.setup().get()
        activity.findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        assertNull(shadowOf(app).nextStartedService) // enabled, but off until 20:00
        activity.findViewById<View>(R.id.rl_fire).performClick()
        idle()
        val bar = ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seekbar)
        fun touch(action: Int, fraction: Float) {
            // x is the point at that fraction of the track between the left and right padding, so
            // 0.9 lands near the top of the range.
            val x = bar.paddingLeft + fraction * (bar.width - bar.paddingLeft - bar.paddingRight)
            bar.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, bar.height / 2f, 0))
            while (true) { // plays the system: each command reaches the one FilterService
                val intent = shadowOf(app).nextStartedService ?: break
                // The first intent creates the service, and later ones reuse it through
                // withIntent. Every queued command reaches one instance, which is kept for
                // tearDown.
                service = (service ?: Robolectric.buildService(FilterService::class.java, intent).create())
                    .withIntent(intent).startCommand(0, 1)
            }
            idle()
        }

        touch(MotionEvent.ACTION_DOWN, 0.1f)
        touch(MotionEvent.ACTION_MOVE, 0.3f)
        touch(MotionEvent.ACTION_MOVE, 0.9f)
        val intensity = FilterUtils.getIntPref(app.getString(R.string.pref_key_intensity), 20)
        // Only a lower bound is checked, since the exact value depends on how the bar maps x to
        // progress.
        assertTrue(intensity > 80)
        assertEquals(ColorFilterProfile(23, intensity, 50, false).computeColor(), drawn(overlays().single()))

        // Lifting the finger ends the preview. With the filter still off, the overlay is removed
        // and the service stops itself.
        touch(MotionEvent.ACTION_UP, 0.9f)
        assertTrue(overlays().isEmpty())
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun withoutStoragePermissionTheSwitchAsksAndTheGrantTurnsTheFilterOn() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        ShadowSettings.setCanDrawOverlays(true)
        val activity = dashboard.setup().get()
        activity.findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        // The storage permission is requested with code 4444, and no service starts until the
        // result arrives.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(4444, request.requestCode)
        assertNull(shadowOf(app).nextStartedService)

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Stands in for the system by calling the activity's callback directly, with the same code
        // and permissions and a granted result.
        activity.onRequestPermissionsResult(4444, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        runStartedService()
        assertEquals(1, overlays().size)
    }

    @Test
    fun withoutOverlayPermissionTheDialogAsksAndNothingIsShown() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = dashboard.setup().get()
        val switch = activity.findViewById<SwitchCompat>(R.id.sw_filter)

        switch.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.dialog_message_permission_overlay),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(overlays().isEmpty())

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(switch.isChecked)
        // The default passed is true, so reading false shows the service flag was stored as off.
        assertFalse(FilterUtils.getBooleanPref(app.getString(R.string.pref_key_blue_light_service), true))
    }
}
