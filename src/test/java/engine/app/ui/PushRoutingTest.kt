package engine.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.countdown.ColorPreset
import app.notification.click.NotificationClickAction
import app.push.PushNotification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Issue 12: where a tap on an engine notification leads. */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Plays the host: starts each screen, runs its timers and follows the first screen it opens. */
    private fun follow(first: Intent, screens: Int): List<String> {
        val chain = ArrayList<String>()
        var intent: Intent? = first
        while (intent != null && chain.size < screens) {
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            chain += name?.substringAfterLast('.') ?: "${intent.action}"
            if (chain.size == screens || name == null) break
            Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
            // Robolectric hands the started screens back newest first.
            intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()
        }
        return chain
    }

    private fun tap(value: String) =
        NotificationClickAction.clickIntent(PushNotification().apply { clickType = "deeplink"; clickValue = value })

    @Test
    fun tapsLeadToTheirScreens() {
        // The app has been used once: the splash and the dashboard are known to the engine.
        ColorPreset.IntroPrefs.setIntroShown(true)
        follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, 4)

        assertEquals(listOf("MapperActivity", "SplashActivityV3", "TransLaunchFullAdsActivity", "MainActivity", "ScreenShotActivity"),
            follow(tap("SHOW_SCREENSHOT"), 5))
        assertEquals(listOf("MapperActivity", "SplashActivityV3", "TransLaunchFullAdsActivity", "MainActivity", "SettingsActivity"),
            follow(tap("DL_Setting_page"), 5))
        assertEquals(listOf("MapperActivity", "MainActivity"), follow(tap("gcm_applaunch"), 2))
    }
}
