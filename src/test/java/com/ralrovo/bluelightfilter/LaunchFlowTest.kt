/*
 * Robolectric tests for the start-up chain. The launcher intent opens SplashActivityV3, which
 * finishes and starts TransLaunchFullAdsActivity. On a first run, that launch step starts the
 * intro and permission screens for a result and then MainActivity. open() builds whichever
 * activity an intent names and runs seven seconds of main-looper time, and next() pops the
 * started-activity queue, so each step is checked by reading what the previous one started.
 * answer() plays the user on a result screen and feeds its result back to the launch step, and
 * intro and launch-count state persist in preferences across runs within a test.
 */
package com.ralrovo.bluelightfilter

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import ads.engine.config.data.AboutUsLogger
import app.countdown.ColorPreset
import com.ralrovo.bluelightfilter.activity.IntroActivity
import com.ralrovo.bluelightfilter.activity.PermissionActivity
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import com.ralrovo.bluelightfilter.engine.SplashActivityV3
import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity
import engine.app.config.data.ShareStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** Issue 3: splash, first-run intro and permission screen, then the dashboard. */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Default preferences, where the launch count and the permission flag are checked.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Launcher intent resolved from the package; !! fails if no launch intent resolves.
     */
    private val launchIntent get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Builds the activity the intent names, as the host would, and runs its timers. */
    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)) }
    }

    /**
     * Declared non-null, so an empty queue throws here rather than at first use.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    private fun assertScreen(type: Class<*>, intent: Intent) = assertEquals(type.name, intent.component!!.className)

    /** A run from the launcher icon up to the transparent launch step the splash hands on to. */
    private fun launch(extras: Intent.() -> Unit = {}): TransLaunchFullAdsActivity {
        // Clear leftovers so the first start read after the splash is the one the splash made.
        shadowOf(app).clearNextStartedActivities()
        // apply adds the caller's extras to the launch intent before the splash reads them.
        val splash = open(launchIntent.apply(extras))
        // The splash only hands on: it finishes, and its next start must be the launch step.
        assertTrue(splash is SplashActivityV3 && splash.isFinishing)
        val trans = next().also { assertScreen(TransLaunchFullAdsActivity::class.java, it) }
        return open(trans) as TransLaunchFullAdsActivity
    }

    /** The screen the launch step started for a result; [user] acts on it, then its result goes back. */
    private fun answer(trans: Activity, type: Class<*>, user: (Activity) -> Unit) {
        // The launch step must have started this screen. The same request intent is used both to
        // build the screen and to route its result back.
        val request = next().also { assertScreen(type, it) }
        val screen = open(request)
        user(screen)
        assertTrue(screen.isFinishing)
        // Deliver the screen's result code and data to the launch step, then idle so it can start
        // the next screen.
        shadowOf(trans).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstRunShowsIntroAndPermissionThenDashboardAndTheNextRunGoesStraightOn() {
        // First run: the intro has not been shown, so the launch step sends the user to the intro
        // and the permission screen before the dashboard.
        val trans = launch()
        answer(trans, IntroActivity::class.java) { it.findViewById<View>(R.id.iv_next).performClick() }
        answer(trans, PermissionActivity::class.java) { it.findViewById<View>(R.id.skip).performClick() }
        val dashboard = next().also { assertScreen(MainActivity::class.java, it) }
        assertTrue(trans.isFinishing)
        assertTrue(open(dashboard) is MainActivity)

        // A second launch goes straight to the dashboard, and the launch step finishes.
        val later = launch()
        assertScreen(MainActivity::class.java, next())
        assertTrue(later.isFinishing)
    }

    @Test
    fun launchCountRisesByOnePerRunAndASplashThatIsNotTheTaskRootCountsNothing() {
        // Intro marked shown so each launch goes straight from the launch step to the dashboard.
        ColorPreset.IntroPrefs.setIntroShown(true)
        launch()
        // After the first launch in this test, the preference holds the string 2 while
        // AboutUsLogger counts 1; each launch raises both by one.
        assertEquals("2", prefs.getString("_applaunch_count_3", null))
        assertEquals(1, AboutUsLogger.launchCount)
        launch()
        assertEquals("3", prefs.getString("_applaunch_count_3", null))
        assertEquals(2, AboutUsLogger.launchCount)

        shadowOf(app).clearNextStartedActivities()
        val second = Robolectric.buildActivity(SplashActivityV3::class.java, launchIntent)
        shadowOf(second.get()).setIsTaskRoot(false)
        // setIsTaskRoot(false) is set before setup(), so the splash already sees it when it is
        // created.
        second.setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(second.get().isFinishing)
        // This splash finishes without starting anything and leaves the stored count at 3.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals("3", prefs.getString("_applaunch_count_3", null))
    }

    @Test
    fun aRepeatOfZeroShowsNoAdAndAnotherAdsTypeOnlyCloses() {
        ColorPreset.IntroPrefs.setIntroShown(true)
        // A repeat value of 0 makes the launch go on to the dashboard. The finally block restores
        // the empty value so other tests do not inherit it.
        ShareStrings.repeatValue = "0"
        try {
            launch()
            assertScreen(MainActivity::class.java, next())
        } finally {
            ShareStrings.repeatValue = ""
        }
        // Opened directly with another full_ads_type, the launch step only finishes and starts
        // nothing.
        val trans = open(Intent(app, TransLaunchFullAdsActivity::class.java).putExtra("full_ads_type", "navigation"))
        assertTrue(trans.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun notificationClickExtrasReachTheDashboard() {
        ColorPreset.IntroPrefs.setIntroShown(true)
        // Notification-click extras added to the launcher intent must be copied onto the dashboard
        // intent.
        launch { putExtra("click_type", "deeplink").putExtra("click_value", "DL_Setting_page") }
        val dashboard = next().also { assertScreen(MainActivity::class.java, it) }
        assertEquals("deeplink", dashboard.getStringExtra("click_type"))
        assertEquals("DL_Setting_page", dashboard.getStringExtra("click_value"))
        open(dashboard)
        // The sequence pops started activities until the queue is empty, and any() stops at the
        // first start of Settings.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }
            .any { it.component?.className == SettingsActivity::class.java.name })
    }

    @Test
    fun permissionContinueGoesOnOnlyWithBothPermissions() {
        // Continue with neither permission granted keeps the screen open and requests media access
        // with code 4444.
        val bare = open(Intent(app, PermissionActivity::class.java))
        bare.findViewById<View>(R.id.button).performClick()
        assertFalse(bare.isFinishing)
        assertEquals(4444, shadowOf(bare).lastRequestedPermission.requestCode)

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val screen = open(Intent(app, PermissionActivity::class.java))
        ShadowSettings.setCanDrawOverlays(true) // granted in the system's settings screen
        // With both permissions granted, Continue finishes with RESULT_OK and records
        // PREF_GRANT_PERMISSION_DEFAULT as true.
        screen.findViewById<View>(R.id.button).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(prefs.getBoolean("PREF_GRANT_PERMISSION_DEFAULT", false))
    }

    @Test
    fun theOverlayPollEndsWithThePermissionScreen() {
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        // Tapping the overlay item and confirming the dialog starts the check for the overlay
        // grant.
        controller.get().findViewById<View>(R.id.cb2).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Three seconds pass with nothing granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The user leaves without granting; a grant made later starts nothing from the closed screen.
        controller.pause().stop().destroy()
        // The queue is cleared so only starts made after the screen was destroyed are seen. A
        // grant followed by three more seconds must start nothing.
        shadowOf(app).clearNextStartedActivities()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
