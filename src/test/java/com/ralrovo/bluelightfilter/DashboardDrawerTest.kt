/*
 * Robolectric tests for the dashboard MainActivity: its drawer rows, the notification-permission
 * dialog, Back handling and recreation. dashboard() builds the activity, idles the main looper and
 * drains the started-activity queue. Each test therefore begins with an empty queue, and started()
 * returns only what the test's own actions launched. Drawer moves are animated, so settle() steps
 * the looper in frames and calls computeScroll() before any open or closed state is checked. The
 * ShareStrings fields are cleared before each test, and exitType after each one, because one test
 * sets it and it would otherwise reach the others.
 */
package com.ralrovo.bluelightfilter

import android.Manifest
import android.app.AlertDialog as PlainAlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralrovo.bluelightfilter.activity.IntroActivity
import com.ralrovo.bluelightfilter.activity.LanguageActivity
import com.ralrovo.bluelightfilter.activity.ScreenShotActivity
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import engine.app.config.data.ShareStrings
import engine.app.inapp.BillingListActivity
import engine.app.ui.AboutUsActivity
import engine.app.ui.ExitAdsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Issue 10: the dashboard's drawer rows, the notification-permission prompt, Back and recreation. */
@RunWith(RobolectricTestRunner::class)
class DashboardDrawerTest {
    /**
     * Application whose started-activity queue the tests drain and read.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * With the share texts null, the share row's text checked below has to start with the app's
     * own share string.
     */
    @Before
    fun freshProcess() {
        // A dashboard restored without the splash: the engine's share texts are not loaded yet.
        ShareStrings.shareText = null; ShareStrings.shareUrl = null; ShareStrings.moreAppsUrl = null
    }

    /**
     * exitType is set only by the exit-screen test. Clearing it keeps the other Back test on the
     * plain exit prompt.
     */
    @After
    fun resetExitType() { ShareStrings.exitType = null }

    /**
     * Runs main-looper tasks that are due now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * After setup and an idle, started() discards whatever start-up launched, so later checks see
     * only new starts.
     */
    private fun dashboard(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(); started() }

    /**
     * Drains the started-activity queue in start order. The elvis return ends the loop as soon as
     * the shadow yields null.
     */
    private fun started(): List<Intent> {
        val list = ArrayList<Intent>()
        while (true) list.add(shadowOf(app).nextStartedActivity ?: return list)
    }

    /** The frames the host would draw while the drawer slides. */
    private fun settle(drawer: DrawerLayout) = repeat(60) {
        // Sixty 20 ms steps, 1.2 s in all. The computeScroll() call moves the drawer's scroller as
        // drawn frames would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); drawer.computeScroll()
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string,
     * or null if there is none. Used to find exit-screen buttons by their label.
     */
    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    @Test
    fun eachDrawerRowOpensItsScreenAndClosesTheDrawer() {
        val a = dashboard()
        val drawer = a.drawerLayout
        // The drawer toggle is the toolbar's ImageButton child; first() throws if there is none.
        val menu = (0 until a.toolbar.childCount).map { a.toolbar.getChildAt(it) }.first { it is ImageButton }
        // Opens the drawer from the toolbar button, taps a row, checks that the drawer closed, and
        // returns the first activity the row started. first() fails the test if the row started
        // nothing.
        fun tap(row: Int): Intent {
            menu.performClick(); settle(drawer)
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            a.findViewById<View>(row).performClick(); settle(drawer)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
            return started().first()
        }
        // Store listing URL built from the package name. Both the rate intent and the share text
        // are checked against it.
        val store = "https://play.google.com/store/apps/details?id=" + a.packageName
        val intro = tap(R.id.layoutHowItWork)
        assertEquals(IntroActivity::class.java.name, intro.component!!.className)
        // The intro is told it was not opened from the splash; the default true makes a missing
        // extra fail.
        assertFalse(intro.getBooleanExtra("INTRO_FROM_SPLASH", true))
        assertEquals(SettingsActivity::class.java.name, tap(R.id.layoutSetting).component!!.className)
        assertEquals(ScreenShotActivity::class.java.name, tap(R.id.layoutScreenShot).component!!.className)
        assertEquals(BillingListActivity::class.java.name, tap(R.id.layoutRemoveAds).component!!.className)
        assertEquals(LanguageActivity::class.java.name, tap(R.id.layoutLang).component!!.className)
        val rate = tap(R.id.layoutRateUs)
        assertEquals(Intent.ACTION_VIEW, rate.action); assertEquals(store, rate.dataString)
        val share = tap(R.id.layoutShare)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // A chooser wraps the real send intent in EXTRA_INTENT, so the text is read from the inner
        // intent.
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(a.getString(R.string.share_app_text)) && text.contains(store))
        val more = tap(R.id.layoutMoreApps)
        assertEquals(Intent.ACTION_VIEW, more.action); assertEquals(a.getString(R.string.more_apps_url), more.dataString)
        val mail = tap(R.id.layoutFeedback)
        assertEquals(Intent.ACTION_SENDTO, mail.action); assertEquals("mailto:" + a.getString(R.string.feedback_email), mail.dataString)
        assertEquals(AboutUsActivity::class.java.name, tap(R.id.layoutABOUTUS).component!!.className)
    }

    @Test
    fun notificationPermissionDialogGrantAsksAgainOrOpensSettingsAndDenyOnlyCloses() {
        val a = dashboard()
        val perms = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        // Starting the dashboard already requested POST_NOTIFICATIONS with code 15. The request is
        // kept to tell a later request apart from it.
        val first = shadowOf(a).lastRequestedPermission
        assertEquals(15, first.requestCode); assertEquals(perms.toList(), first.requestedPermissions.toList())
        // Reports a denial and returns the dialog the activity shows in reply, which must be
        // showing.
        fun refused(): AlertDialog {
            a.onRequestPermissionsResult(15, perms, intArrayOf(PackageManager.PERMISSION_DENIED))
            return (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
        }
        // The system will still ask: Grant asks again.
        shadowOf(a.packageManager).setShouldShowRequestPermissionRationale(perms[0], true)
        // With the rationale flag true, Grant makes a new request: a different object with the
        // same code, and the dialog closes.
        var dialog = refused()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val again = shadowOf(a).lastRequestedPermission
        assertNotSame(first, again); assertEquals(15, again.requestCode); assertFalse(dialog.isShowing)
        // The system won't ask any more: Grant opens the app's settings page.
        shadowOf(a.packageManager).setShouldShowRequestPermissionRationale(perms[0], false)
        // With the flag false, Grant starts exactly one activity: the system's app-details page
        // for this package.
        dialog = refused()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val settings = started().single()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + a.packageName, settings.dataString)
        // Deny only closes.
        dialog = refused()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        // Deny leaves the last request unchanged, starts nothing and keeps the dashboard open.
        assertFalse(dialog.isShowing); assertSame(again, shadowOf(a).lastRequestedPermission)
        assertTrue(started().isEmpty()); assertFalse(a.isFinishing)
    }

    @Test
    fun backClosesTheDrawerThenShowsTheExitPromptWhoseExitFinishesTheApp() {
        val a = dashboard()
        // Opened without animation so the drawer is fully open at once.
        a.drawerLayout.openDrawer(GravityCompat.START, false)
        // The first Back only closes the drawer: no dialog appears and the activity stays.
        a.onBackPressed(); settle(a.drawerLayout)
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog()); assertFalse(a.isFinishing)
        a.onBackPressed()
        // The second Back, with exitType null, shows the exit prompt instead of starting a screen.
        // Its positive button finishes the dashboard.
        val prompt: PlainAlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt.isShowing); assertTrue(started().isEmpty())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun backWithExitType4OpensTheExitScreenWhoseCloseStaysAndExitLeaves() {
        // Set before the dashboard is built; resetExitType() clears it afterwards.
        ShareStrings.exitType = "exit_type_4"
        val a = dashboard()
        a.onBackPressed()
        // Back now starts exactly one activity, the exit screen, and passes the type along as
        // ExitPageType.
        val exit = started().single()
        assertEquals(ExitAdsActivity::class.java.name, exit.component!!.className)
        assertEquals("exit_type_4", exit.getStringExtra("ExitPageType"))
        // Builds a fresh exit screen from the same intent for each press, taps the button whose
        // text matches the label, and returns that screen.
        fun press(label: Int): ExitAdsActivity {
            val screen = Robolectric.buildActivity(ExitAdsActivity::class.java, exit).setup().get()
            screen.window.decorView.withText(screen.getString(label))!!.performClick(); idle()
            return screen
        }
        // Cancel finishes only the exit screen; the dashboard stays open.
        assertTrue(press(R.string.cancel).isFinishing); assertFalse(a.isFinishing)
        assertTrue(press(R.string.exit).isFinishing)
    }

    @Test
    fun dashboardSurvivesRecreate() {
        // Built without dashboard(), so the started-activity queue is left as it is; this test
        // does not read it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val before = controller.get()
        controller.recreate(); idle()
        val a = controller.get()
        assertNotSame(before, a)
        // After recreation, the presenter field must be the fragment the manager restored under
        // fragmentTag, not a second copy, and it must be attached.
        assertSame(a.supportFragmentManager.findFragmentByTag(a.fragmentTag), a.filterPresenter)
        assertTrue(a.filterPresenter.isAdded)
    }
}
