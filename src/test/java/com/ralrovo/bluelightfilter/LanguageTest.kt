/*
 * Robolectric tests for choosing the app language in LanguageActivity and for starting the app in
 * the stored choice. The choice is a list position stored under PREF_LANGUAGE_POSTION in the
 * private file that stored reads. choose() taps a row and answers the confirmation; only the
 * positive answer writes the position and restarts at the splash. toDashboard() follows a splash
 * start through the transparent launch step to MainActivity, whose labels show which language is
 * in effect. Each test marks the intro as shown first, so that path skips it.
 */
package com.ralrovo.bluelightfilter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.countdown.ColorPreset
import com.ralrovo.bluelightfilter.activity.LanguageActivity
import com.ralrovo.bluelightfilter.engine.SplashActivityV3
import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Issues 9 and 16: pick one of thirteen languages, the app restarts in it and keeps it. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences file the language screen writes its chosen position to.
     */
    private val stored get() = app.getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE)

    /**
     * Builds whichever activity the intent names, then runs seven seconds of main-looper time so
     * timed hand-offs such as the splash's have run.
     */
    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)) }
    }

    /**
     * Row view at an adapter position; !! fails if that row is not laid out.
     */
    private fun row(screen: Activity, position: Int): View =
        screen.findViewById<RecyclerView>(R.id.language_recyclerview).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Uses isShown rather than visibility, so a check mark inside a hidden parent counts as
     * unmarked.
     */
    private fun marked(screen: Activity, position: Int) = row(screen, position).findViewById<View>(R.id.iv_checkbox).isShown

    /** Taps a language and answers the confirmation with [button]. */
    private fun choose(screen: Activity, position: Int, button: Int) {
        // The tap opens a confirmation, which is read back as the latest platform AlertDialog.
        row(screen, position).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    /** Follows a splash start (a launcher start or the restart) to the dashboard. */
    private fun toDashboard(splash: Intent): MainActivity {
        // The splash finishes and queues the launch step, which queues the dashboard. Either cast
        // fails if a start names another screen.
        assertTrue(open(splash).isFinishing)
        open(shadowOf(app).nextStartedActivity) as TransLaunchFullAdsActivity
        return open(shadowOf(app).nextStartedActivity) as MainActivity
    }

    private fun languageRow(dashboard: Activity) =
        (dashboard.findViewById<android.view.ViewGroup>(R.id.layoutLang).getChildAt(0) as TextView).text.toString()

    @Test
    fun choosingFrenchRestartsTheAppInFrenchAndCancellingChangesNothing() {
        // Intro already seen, so a splash start leads through the launch step to the dashboard.
        ColorPreset.IntroPrefs.setIntroShown(true)
        val screen = open(Intent(app, LanguageActivity::class.java))
        assertEquals(13, screen.findViewById<RecyclerView>(R.id.language_recyclerview).adapter!!.itemCount)
        val english = screen.getString(R.string.menu_language)

        // Position 4 answered with the negative button: nothing is stored, nothing starts, and
        // strings stay as they were.
        choose(screen, 4, AlertDialog.BUTTON_NEGATIVE)
        assertFalse(stored.contains("PREF_LANGUAGE_POSTION"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(english, screen.getString(R.string.menu_language))

        // With the positive button the position is saved. The app restarts at the splash with both
        // NEW_TASK and CLEAR_TASK set; the mask checks only those two flags.
        choose(screen, 4, AlertDialog.BUTTON_POSITIVE)
        assertEquals(4, stored.getInt("PREF_LANGUAGE_POSTION", -1))
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivityV3::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // After the restart, position 4 shows the drawer's language row in French.
        assertEquals("Langue", languageRow(toDashboard(restart)))

        // The device turns: the dashboard is built again on the device's (English) configuration.
        val turned = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dashboard is rebuilt on a landscape configuration, and the stored language must
        // still win over the device's English.
        RuntimeEnvironment.setQualifiers("+land")
        turned.configurationChange()
        assertEquals("Langue", languageRow(turned.get()))

        val again = open(Intent(app, LanguageActivity::class.java))
        // Reopening the list marks the stored position 4 and leaves position 1 unmarked.
        assertTrue(marked(again, 4))
        assertFalse(marked(again, 1))
    }

    @Test
    fun theAppStartsInTheStoredLanguageAndSystemLanguageFollowsTheDevice() {
        ColorPreset.IntroPrefs.setIntroShown(true)
        // A stored position of 2 is applied on a cold start from the launcher, and the dashboard
        // title reads in Spanish.
        stored.edit().putInt("PREF_LANGUAGE_POSTION", 2).commit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivityV3::class.java)
        assertEquals("Elige un filtro", toDashboard(launcher).findViewById<TextView>(R.id.tv_choose_filter).text.toString())

        // The device switches to French and position 0 is stored; with that choice, the dashboard
        // follows the device language.
        RuntimeEnvironment.setQualifiers("fr")
        stored.edit().putInt("PREF_LANGUAGE_POSTION", 0).commit()
        assertEquals("Choisissez un filtre", toDashboard(launcher).findViewById<TextView>(R.id.tv_choose_filter).text.toString())
    }
}
