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

/** Issue 9: pick one of thirteen languages, the app restarts in it. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stored get() = app.getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE)

    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)) }
    }

    private fun row(screen: Activity, position: Int): View =
        screen.findViewById<RecyclerView>(R.id.language_recyclerview).findViewHolderForAdapterPosition(position)!!.itemView

    private fun marked(screen: Activity, position: Int) = row(screen, position).findViewById<View>(R.id.iv_checkbox).isShown

    /** Taps a language and answers the confirmation with [button]. */
    private fun choose(screen: Activity, position: Int, button: Int) {
        row(screen, position).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun choosingSpanishRestartsTheAppInSpanishAndCancellingChangesNothing() {
        ColorPreset.IntroPrefs.setIntroShown(true)
        val screen = open(Intent(app, LanguageActivity::class.java))
        assertEquals(13, screen.findViewById<RecyclerView>(R.id.language_recyclerview).adapter!!.itemCount)
        val english = screen.getString(R.string.menu_language)

        choose(screen, 2, AlertDialog.BUTTON_NEGATIVE)
        assertFalse(stored.contains("PREF_LANGUAGE_POSTION"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(english, screen.getString(R.string.menu_language))

        choose(screen, 2, AlertDialog.BUTTON_POSITIVE)
        assertEquals(2, stored.getInt("PREF_LANGUAGE_POSTION", -1))
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivityV3::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

        assertTrue(open(restart).isFinishing)
        open(shadowOf(app).nextStartedActivity) as TransLaunchFullAdsActivity
        val dashboard = open(shadowOf(app).nextStartedActivity) as MainActivity
        val row = dashboard.findViewById<android.view.ViewGroup>(R.id.layoutLang).getChildAt(0) as TextView
        assertEquals("Idioma", row.text.toString())

        val again = open(Intent(app, LanguageActivity::class.java))
        assertTrue(marked(again, 2))
        assertFalse(marked(again, 1))
    }
}
