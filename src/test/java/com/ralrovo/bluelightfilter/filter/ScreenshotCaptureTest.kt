/*
 * Runs one screenshot from start to end under Robolectric, with the test playing the system. It
 * turns the filter on through the notification command and taps the notification's Screenshot
 * slot. It then answers the media-projection consent and hands a JPEG frame to the capturer the
 * app wired to its virtual display. All helpers share the application, the single
 * ServiceController and the default time zone saved at construction. Robolectric only queues the
 * service intents the app starts, so runService must follow every step that sends a command to
 * FilterService.
 */
package com.ralrovo.bluelightfilter.filter

import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.hardware.display.DisplayManagerGlobal
import android.hardware.display.IDisplayManager
import android.hardware.display.VirtualDisplayConfig
import android.media.ImageReader
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.common.FilterUtils
import app.filter.notification.NotificationCommand
import app.floating.ScreenshotScanListener
import app.floating.ScreenshotSaver
import app.overlay.OverlayView
import app.screenshot.capture.ScreenCapturer
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.ImagePreview
import com.ralrovo.bluelightfilter.activity.NotificationBlankActivity
import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity
import com.ralrovo.bluelightfilter.activity.TransparentActivityMediaProjectPermission
import org.greenrobot.eventbus.EventBus
import androidx.core.content.FileProvider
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
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Issue 7: a screenshot from the ongoing notification, from the consent to the saved file. */
@RunWith(RobolectricTestRunner::class)
class ScreenshotCaptureTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stays null until runService builds the service from the first queued intent. Later intents
     * reuse this controller, and systemStopsService destroys it.
     */
    private var service: ServiceController<FilterService>? = null
    /**
     * Read before any test shifts the zone, so systemStopsService can put back the real one.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun filterOn() {
        // Overlay permission is granted so the service can add its OverlayView, which overlays()
        // counts.
        ShadowSettings.setCanDrawOverlays(true)
        // Robolectric keeps statics between tests, so the active flag and sticky events are reset
        // and each test starts from a stopped filter.
        FilterUtils.filterActive = false
        EventBus.getDefault().removeAllStickyEvents()
        // FileProvider keeps the storage root it first saw in this JVM; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        listOf(R.string.pref_key_Notification_Show_Notification, R.string.pref_key_notification_color_filter,
            R.string.pref_key_notification_battery_saving, R.string.pref_key_screenshot_filter_Type)
            .forEach { FilterUtils.putBooleanPref(app.getString(it), true) }
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_notification_setting), false)
        // The notification is set to 4 slots, and ll_4, the fourth, is the one tapScreenshot
        // clicks.
        FilterUtils.putIntPref(app.getString(R.string.pref_key_notification_count), 4)
        FilterUtils.putBooleanPref(app.getString(R.string.pref_key_screenshot_filter), false)
        NotificationCommand.ON.execute()
        // ON only queues a start intent, and runService delivers it so the overlay is up before
        // each test body runs.
        runService()
    }

    @After
    fun systemStopsService() {
        service?.destroy()
        // Restores the zone so no later test reads the clock the granted test shifted.
        TimeZone.setDefault(zone)
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due.
     * With 0 it runs only what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Plays the system: hands each service intent the app started to its FilterService. */
    private fun runService() {
        // Drains the queue in order, because a command the service handles can queue another one.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            // The first intent creates the service and every later one reuses the same controller,
            // so onCreate runs once. Each command is delivered with flags 0 and start id 1.
            service = (service ?: Robolectric.buildService(FilterService::class.java, intent).create())
                .withIntent(intent).startCommand(0, 1)
        }
        // Two seconds let work the service posted, such as adding the overlay, run before the
        // caller checks.
        idle(2)
    }

    /**
     * Keeps only OverlayView among the window manager's views: 1 means the filter is shown, and 0
     * means it is paused or off.
     */
    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        .views.filterIsInstance<OverlayView>()

    /**
     * Inflates the posted RemoteViews into a throwaway FrameLayout so their buttons can be
     * clicked. The tests use id 1 for the ongoing notification and id 2 for the saved one.
     */
    private fun notificationView(id: Int): View =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
            .contentView.apply(app, FrameLayout(app))

    /** Taps the notification's Screenshot slot (the fourth) and returns the consent activity it leads to. */
    private fun tapScreenshot(): TransparentActivityMediaProjectPermission {
        notificationView(1).findViewById<View>(R.id.ll_4).performClick()
        idle()
        // The click only starts NotificationBlankActivity, so the test builds it and lets it start
        // the consent screen.
        Robolectric.buildActivity(NotificationBlankActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        val consent = shadowOf(app).nextStartedActivity
        // Fails here if the blank activity started anything other than the consent activity.
        assertEquals(TransparentActivityMediaProjectPermission::class.java.name, consent.component!!.className)
        return Robolectric.buildActivity(TransparentActivityMediaProjectPermission::class.java, consent).setup().get()
    }

    /** Plays the display system: keeps the surface the app gives a new virtual display. */
    private fun watchVirtualDisplays(): () -> Surface? {
        // Replaces the IDisplayManager in DisplayManagerGlobal with a proxy that forwards each
        // call to the real one. Before forwarding, it records the Surface from every
        // createVirtualDisplay config. The returned lambda gives the last surface seen, or null
        // before any.
        val displays = DisplayManagerGlobal.getInstance()
        val real = ReflectionHelpers.getField<IDisplayManager>(displays, "mDm")
        var surface: Surface? = null
        ReflectionHelpers.setField(displays, "mDm", Proxy.newProxyInstance(
            IDisplayManager::class.java.classLoader, arrayOf(IDisplayManager::class.java)) { _, method, args ->
            if (method.name == "createVirtualDisplay") surface = (args[0] as VirtualDisplayConfig).surface
            // args is null for methods with no parameters, hence the empty array for the spread.
            method.invoke(real, *(args ?: emptyArray()))
        })
        return { surface }
    }

    @Test
    fun grantedConsentCapturesSavesNotifiesAndShowsTheScreenshot() {
        // A time zone makes the clock read 20:12:30, to tell the 24-hour name from the 12-hour one.
        val msOfDay = (System.currentTimeMillis() % 86400000).toInt()
        // Picks an offset so local time reads 20:12:30. Adding a day keeps the sum positive, and
        // the half-day shift puts the offset in [-12h, +12h). For example, at 10:00:00 UTC
        // (36000000 ms) the sum is 166350000, mod a day gives 79950000, and minus half a day gives
        // +10:12:30.
        TimeZone.setDefault(SimpleTimeZone((72750000 - msOfDay + 86400000 + 43200000) % 86400000 - 43200000, "test"))
        // The proxy must be in place before the tap so the app's createVirtualDisplay call is
        // caught.
        val virtualDisplaySurface = watchVirtualDisplays()
        val consent = tapScreenshot()
        // The system's consent dialog answers OK with its projection token.
        val token = Intent().putExtras(Bundle().apply {
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()) })
        // Delivers RESULT_OK to the request the consent activity started for result.
        shadowOf(consent).receiveResult(shadowOf(consent).nextStartedActivityForResult.intent, Activity.RESULT_OK, token)
        idle()
        // The consent activity finishes itself once it has its answer.
        assertTrue(consent.isFinishing)

        // The filter is paused for the 3-2-1 countdown, then a virtual display mirrors into the ImageReader.
        runService()
        // Runs the pause command that the consent queued, so no overlay remains during the
        // countdown.
        assertTrue(overlays().isEmpty())
        // Four seconds cover the 3-2-1 countdown, after which the virtual display exists.
        idle(4)
        val surface = virtualDisplaySurface()!!
        assertTrue(app.getSystemService(DisplayManager::class.java).displays.any { it.name == "MainActivity" })
        // Walks reflectively from the surface's this$0 to its imageReader, then to that reader's
        // mListener, the ScreenCapturer whose size is used for the frame.
        val reader = ReflectionHelpers.getField<ImageReader>(ReflectionHelpers.getField<Any>(surface, "this$0"), "imageReader")
        val capturer = ReflectionHelpers.getField<ScreenCapturer>(reader, "mListener")

        // A frame arrives: its JPEG bytes go to the ImageReader's consumer.
        val frame = Bitmap.createBitmap(capturer.width, capturer.height, Bitmap.Config.ARGB_8888)
        frame.eraseColor(Color.RED)
        // A solid red frame at JPEG quality 100, so the pixel check on the saved file can still
        // see red.
        val bytes = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        val saver = capturer.callback as ScreenshotSaver
        // Clears earlier starts, so the null check below sees only what onImageReady started.
        shadowOf(app).clearNextStartedActivities()
        saver.onImageReady(bytes)
        // The screenshot is shown only once it is written.
        assertNull(shadowOf(app).nextStartedActivity)
        val writtenBy = System.currentTimeMillis() + 5000
        // The write does not finish on the main looper, so the test polls the scanner shadow for
        // up to 5 seconds in 20 ms steps.
        while (ShadowMediaScannerConnection.getSavedPaths().isEmpty() && System.currentTimeMillis() < writtenBy) Thread.sleep(20)
        // single() also asserts that exactly one path was scanned.
        val path = ShadowMediaScannerConnection.getSavedPaths().single()
        // Runs the display activity start that is posted after the write.
        idle()
        val display = shadowOf(app).nextStartedActivity
        assertEquals(ScreenShotDisplayActivity::class.java.name, display.component!!.className)
        val file = File(path)
        assertEquals(File(Environment.getExternalStorageDirectory(), "BlueLight_ScreenShot"), file.parentFile)
        // The clock reads 20:12, so a 24-hour name holds 2012 where a 12-hour one would hold 0812.
        // Date and seconds may be any digits.
        assertTrue(file.name, file.name.matches(Regex("screenshot_\\d{8}_2012\\d{2}\\.jpeg")))
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(capturer.width, saved.width)
        // JPEG shifts colours slightly, so the check uses bounds instead of an exact red.
        assertTrue(Color.red(saved.getPixel(5, 5)) > 200 && Color.green(saved.getPixel(5, 5)) < 60)
        // The virtual display is released once the frame is saved.
        assertFalse(app.getSystemService(DisplayManager::class.java).displays.any { it.name == "MainActivity" })

        // The filter comes back; the media scanner answers and the "saved" notification appears.
        val resumeBy = System.currentTimeMillis() + 5000
        // The resume command is also queued off the main looper, so the test polls until it
        // appears before running it.
        while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < resumeBy) Thread.sleep(20)
        runService()
        assertEquals(1, overlays().size)
        // The test answers the scan itself. That callback leads to the toast and to notification
        // 2.
        ScreenshotScanListener(saver).onScanCompleted(path, Uri.fromFile(file))
        idle()
        assertEquals(app.getString(R.string.screen_shot_capature), ShadowToast.getTextOfLatestToast())
        val savedNotification = notificationView(2)
        savedNotification.findViewById<View>(R.id.tv_share).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        // Share opens a chooser, and the ACTION_SEND intent sits in its EXTRA_INTENT with the
        // file's Uri as stream.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!.endsWith(file.name))
        savedNotification.findViewById<View>(R.id.tv_show).performClick()
        val show = shadowOf(app).nextStartedActivity
        assertEquals(ImagePreview::class.java.name, show.component!!.className)
        assertEquals(path, show.getStringExtra("SCREEN_SHOT_FILEPATH"))

        // The popup shows the file; its delete, once confirmed, removes it and its notification.
        val popup = Robolectric.buildActivity(ScreenShotDisplayActivity::class.java, display).setup().get()
        assertEquals(file, popup.screenshotFile)
        assertNotNull(popup.findViewById<ImageView>(R.id.screenShotAnimate).drawable)
        popup.findViewById<View>(R.id.rl_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(file.exists())
        // Deleting also cancels the saved notification.
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2))
        assertTrue(popup.isFinishing)
    }

    @Test
    fun refusedConsentShowsTheToastAndLeavesTheFilterOn() {
        val consent = tapScreenshot()
        // Answers the request with RESULT_CANCELED and no data.
        shadowOf(consent).receiveResult(shadowOf(consent).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Five seconds run past any 3-second countdown, so a capture started by mistake would
        // already show.
        idle(5)
        assertEquals(app.getString(R.string.screen_recording_permission_denied), ShadowToast.getTextOfLatestToast())
        assertTrue(consent.isFinishing)
        // No service command was queued, so the filter was never paused.
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(FilterUtils.filterActive)
        assertEquals(1, overlays().size)
        // Nothing was stored: the next tap asks again.
        tapScreenshot()
    }
}
