/*
 * Tests what the dashboard does around its update check: running the app session, Firebase topics
 * and push registration, the Play Core update flow, a delayed notification link, and the launch
 * and repeating prompts. dashboard builds MainActivity, idles the looper and drains started
 * intents, so later steps see only what they start themselves. check feeds the update result by
 * swapping a fake manager into the activity's update manager and attaching the app's own success
 * and failure listeners. session sets the static launch count and prompt list, runs
 * initializeAppSession and names the prompts it opened. The static state in ShareStrings and
 * AboutUsLogger outlives each test in the JVM, so defaultConfig resets it afterwards.
 */
package com.ralrovo.bluelightfilter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebView
import ads.engine.config.data.AboutUsLogger
import app.ads2.HtmlLoadingWebViewClient
import app.engine.handler.EngineHandler
import app.engine.handler.ReferralCallback
import app.engine.handler.VersionCallback
import app.inapp.UpdateFailureListener
import app.inapp.UpdateSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.FirebaseApp
import engine.app.config.data.ShareStrings
import engine.app.inapp.BillingListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Issue 11: the dashboard's update check, session start, push registration, topics and prompts. */
@RunWith(RobolectricTestRunner::class)
class SessionStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The default preferences that the session code writes DashboardName, the registration flags
     * and is_premium into.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * A rate prompt is recognised by an intent whose data string equals this value.
     */
    private val store = "https://play.google.com/store/apps/details?id=" + app.packageName

    /** Play Core's fake that also notes the request code each flow is started with. */
    private class Updates(context: Context) : FakeAppUpdateManager(context) {
        /**
         * Request codes in call order, so a test can assert both which codes were used and how
         * often.
         */
        val codes = ArrayList<Int>()
        override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, code: Int): Boolean {
            // Records the code and then defers to the fake, so its dialog and install state still
            // change.
            codes.add(code); return super.startUpdateFlowForResult(info, type, activity, code)
        }
    }

    @Before
    fun firebaseOnThisApp() {
        // Firebase keeps its app across tests in one JVM; a fresh process builds it on its own context.
        FirebaseApp.clearInstancesForTest(); FirebaseApp.initializeApp(app)
    }

    @After
    fun defaultConfig() {
        // These fields are static, so without this reset a value set here would steer the sessions
        // of later tests.
        ShareStrings.launchPrompts.clear(); AboutUsLogger.launchCount = 0
        ShareStrings.cpExitRepeat = null; ShareStrings.rateRepeat = null; ShareStrings.removeAdsRepeat = null
        ShareStrings.updateType = null; ShareStrings.latestVersion = null; ShareStrings.updateMessage = null
    }

    /**
     * idle runs only tasks that are already due; delayed work needs idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dashboard(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle(); started() }

    private fun started(): List<Intent> {
        val list = ArrayList<Intent>()
        // Collects intents until nextStartedActivity gives null, in the order the shadow returns
        // them; with none started the list is empty.
        while (true) list.add(shadowOf(app).nextStartedActivity ?: return list)
    }

    /** Hands the dashboard's update check the fake's answer through the app/inapp listeners. */
    private fun check(a: MainActivity, updates: FakeAppUpdateManager) {
        // The fake is set before the listeners attach, so anything they do with the manager goes
        // through it.
        val manager = a.updateManager!!
        manager.appUpdateManager = updates
        val info = updates.appUpdateInfo
        info.addOnSuccessListener(UpdateSuccessListener(manager, a))
        info.addOnFailureListener(UpdateFailureListener(manager, a))
        // Lets the listeners run on the main looper before the caller asserts.
        idle()
    }

    /**
     * The topic queue Firebase Messaging keeps in its own preferences file is one comma-separated
     * string; empty items are dropped, so an empty or missing queue gives an empty list.
     */
    private fun topics(): List<String> = app.getSharedPreferences("com.google.android.gms.appid", 0)
        .getString("topic_operation_queue", "")!!.split(",").filter { it.isNotEmpty() }

    @Test
    fun noUpdateRunsTheSession() {
        val a = dashboard()
        // Removing DashboardName lets its later value prove the session ran. Setting the
        // registered flag to true lets its drop to false show that the registration answer was
        // handled.
        prefs.edit().remove("DashboardName").putBoolean("_gcm_registration_3", true).commit()
        // Clears the topic queue so only this session's subscriptions are counted.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().clear().commit()
        check(a, Updates(a).apply { setUpdateNotAvailable() })
        assertEquals(MainActivity::class.java.name, prefs.getString("DashboardName", null))
        // all, country, app version, OS, device, day, month: each asked of Firebase Messaging
        assertEquals(listOf("S!all", "S!C", "S!AV", "S!OS", "S!DV", "S!DT", "S!DT"), topics().map { it.substringBefore('_') })
        // The registration request was sent and its offline answer cleared the registered flag.
        assertFalse(prefs.getBoolean("_gcm_registration_3", true))
    }

    @Test
    fun serverAnswersThatAreNoJsonTakeTheFallback() {
        // Built on the bare application with no activity, as the callbacks get it.
        val engine = EngineHandler(app)
        // A body that is not JSON must not throw here; reaching the next line is the check.
        VersionCallback(engine).onSuccess("<html>busy</html>", 2, false)
        // Set to true so that the referral callback's fallback can be seen clearing it.
        prefs.edit().putBoolean("_referal_register_3", true).commit()
        ReferralCallback(engine).onSuccess("<html>busy</html>", 4, false)
        assertFalse(prefs.getBoolean("_referal_register_3", true))
    }

    @Test
    fun aLinkTappedInAnAdPageOpens() {
        val page = WebView(app)
        // true means the client handled the link itself, and the shadow shows it was loaded into
        // the same WebView.
        assertTrue(HtmlLoadingWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/offer"))
        assertEquals("https://example.com/offer", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun updateAvailableStartsTheFlowWith530AndACancelRunsTheSession() {
        val a = dashboard()
        // DashboardName staying null after check shows the session waits while the update flow is
        // open.
        prefs.edit().remove("DashboardName").commit()
        val updates = Updates(a).apply { setUpdateAvailable(2) }
        check(a, updates)
        // Exactly one flow start, with request code 530.
        assertEquals(listOf(530), updates.codes)
        assertTrue(updates.isConfirmationDialogVisible)
        assertEquals(null, prefs.getString("DashboardName", null))
        // A cancelled result on 530 lets the session go on, which then sets DashboardName.
        shadowOf(a).callOnActivityResult(530, Activity.RESULT_CANCELED, null); idle()
        assertEquals(MainActivity::class.java.name, prefs.getString("DashboardName", null))
    }

    @Test
    fun downloadedFlexibleUpdateIsInstalledOnResume() {
        // The controller is kept so pause and resume can be driven later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = controller.get()
        val updates = Updates(a)
        a.updateManager!!.appUpdateManager = updates
        // A flexible update the user accepted earlier has finished downloading meanwhile.
        updates.setUpdateAvailable(2)
        // The flow is started on the fake directly rather than through check, then driven through
        // accept, download and completion.
        updates.startUpdateFlowForResult(updates.appUpdateInfo.result, 0, a, 530)
        updates.userAcceptsUpdate(); updates.downloadStarts(); updates.downloadCompletes()
        assertFalse(updates.isInstallSplashScreenVisible)
        // Only the resume installs it: the fake's install splash is off before and on after.
        controller.pause().resume(); idle()
        assertTrue(updates.isInstallSplashScreenVisible)
    }

    @Test
    fun notificationClickUrlOpensAfterTheDelay() {
        val url = "https://example.com/offer"
        dashboard(Intent(app, MainActivity::class.java).putExtra("click_type", "url").putExtra("click_value", url))
        // Not started at 1900 ms but started by 2100 ms, so the delay falls between those two
        // looper times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertTrue(started().none { it.dataString == url })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val view = started().first { it.dataString == url }
        assertEquals(Intent.ACTION_VIEW, view.action)
    }

    private fun prompt(rate: String? = null, removeAds: String? = null, exitCp: String? = null) =
        ShareStrings.LaunchPrompt().also { it.rate = rate; it.removeAds = removeAds; it.exitCp = exitCp }

    /** Runs the session at a launch count and names the prompts it opened. */
    private fun session(a: MainActivity, count: Int, vararg prompts: ShareStrings.LaunchPrompt): List<String> {
        AboutUsLogger.launchCount = count
        ShareStrings.launchPrompts.clear(); ShareStrings.launchPrompts.addAll(prompts)
        // Idle so prompts posted by the session are started before they are read.
        a.initializeAppSession(); idle()
        return started().mapNotNull {
            // A BillingListActivity start counts as removeAds and a view of the store page as
            // rate; any other intent is dropped.
            if (it.component?.className == BillingListActivity::class.java.name) "removeAds" else if (it.dataString == store) "rate" else null
        }
    }

    @Test
    fun launchCountShowsAtMostOneLaunchPrompt() {
        val a = dashboard()
        // Count 3 matches both fields of one entry, yet only rate opens.
        assertEquals(listOf("rate"), session(a, 3, prompt(rate = "3", removeAds = "3")))
        // At count 5 rate "3" no longer matches and removeAds "5" does.
        assertEquals(listOf("removeAds"), session(a, 5, prompt(rate = "3", removeAds = "5")))
        // The first matching entry ends the scan (exit-cp shows nothing here), and a launch
        // prompt keeps the repeating ones away.
        ShareStrings.rateRepeat = "2"
        // At count 4 the first entry matches through exitCp, so the second entry's removeAds is
        // never reached, and rateRepeat "2", although it divides 4, stays quiet.
        assertEquals(emptyList<String>(), session(a, 4, prompt(exitCp = "4"), prompt(removeAds = "4")))
        // Count 6 matches no launch entry, so the repeating rate applies: 2 divides 6.
        assertEquals(listOf("rate"), session(a, 6, prompt(rate = "5")))
        // Paid users get none.
        prefs.edit().putBoolean("is_premium", true).commit()
        // is_premium suppresses the prompt even though rate "3" matches count 3.
        assertEquals(emptyList<String>(), session(a, 3, prompt(rate = "3")))
    }

    @Test
    fun repeatingPromptIsTheFirstIntervalThatDividesTheLaunchCount() {
        val a = dashboard()
        // Read in this order: cp-exit every 4, rate every 3, remove-ads every 7.
        ShareStrings.cpExitRepeat = "4"; ShareStrings.rateRepeat = "3"; ShareStrings.removeAdsRepeat = "7"
        // 6: 4 does not divide it and 3 does, so rate opens.
        assertEquals(listOf("rate"), session(a, 6))
        // 7: neither 4 nor 3 divides it and 7 does, so removeAds opens.
        assertEquals(listOf("removeAds"), session(a, 7))
        // 12: 4 divides first, so cp-exit takes it even though 3 also divides; it starts no
        // counted intent.
        assertEquals(emptyList<String>(), session(a, 12))
        // 5: no interval divides it, so nothing opens.
        assertEquals(emptyList<String>(), session(a, 5))
    }

    @Test
    fun optionalUpdatePromptEveryThirdLaunchAndForcedEveryLaunch() {
        val a = dashboard()
        fun prompted(count: Int): Boolean {
            // Remembered so an older dialog still on record is not counted as this launch's.
            val before: AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()
            session(a, count)
            return ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before && it.isShowing }
        }
        ShareStrings.latestVersion = "99.0"; ShareStrings.updateMessage = "A new version is out"
        ShareStrings.updateType = "2"
        // Type "2" at count 4 gives no dialog, but at count 6, a multiple of 3, it gives one.
        assertFalse(prompted(4))
        assertTrue(prompted(6))
        ShareStrings.updateType = "1"
        // Type "1" prompts even at count 4.
        assertTrue(prompted(4))
        ShareStrings.latestVersion = a.packageManager.getPackageInfo(a.packageName, 0).versionName
        // When the latest version equals the installed versionName, even type "1" shows nothing.
        assertFalse(prompted(4))
    }
}
