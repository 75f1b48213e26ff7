package com.ralrovo.bluelightfilter.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.countdown.ColorPreset
import app.filter.ui.ColorListFragment
import app.filter.ui.FirstSliderFragment
import app.filter.ui.SecondSliderFragment
import app.filter.ui.ThirdSliderFragment
import app.intro.IntroBaseActivity
import app.launch.FullAdsTypeExtra
import app.ui.shape.logFirebaseEvent

class Intro : IntroBaseActivity() {

    private var fromSplash: Boolean = false

    override fun onFragmentSkipped(fragment: Fragment) {
        ColorPreset.IntroPrefs.setIntroShown(true)
        launchNextScreen()
    }

    /**
     * Finishing and skipping both end in launchNextScreen, which records the intro as shown.
     */
    override fun onFragmentDone(fragment: Fragment) = launchNextScreen()

    /**
     * PermissionActivity is started only when the intro came from the splash; otherwise this just
     * finishes back to whoever opened it. Notification click extras are forwarded only when both
     * type and value are present.
     */
    fun launchNextScreen() {
        ColorPreset.IntroPrefs.setIntroShown( true)
        if (fromSplash) {
            val intent = intent
            val click_type = intent.getStringExtra("click_type")
            val click_value = intent.getStringExtra("click_value")
            if (click_type != null && click_value != null) {
                logFirebaseEvent(this, "FIREBASE_SPLASH_FROM_NOTIFICATION")
                val inten = Intent(this, PermissionActivity::class.java)

                inten.putExtra (FullAdsTypeExtra.getInstance().PREF_KEY_ADS_TYPE, FullAdsTypeExtra.getInstance().ADS_TYPE_LAUNCH)
                inten.putExtra("click_type", click_type)
                inten.putExtra("click_value", click_value)
                startActivity(inten)
            } else {
                logFirebaseEvent(this, "FIREBASE_SPLASH_LAUNCH")
                val inten = Intent(this, PermissionActivity::class.java)

                val inten1 = inten.putExtra (FullAdsTypeExtra.getInstance().PREF_KEY_ADS_TYPE,
                        FullAdsTypeExtra.getInstance().ADS_TYPE_LAUNCH)
                startActivity(inten1)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen is set before the slides are added.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        addSlide(FirstSliderFragment())
        addSlide(SecondSliderFragment())
        addSlide(ThirdSliderFragment())
        addSlide(ColorListFragment())

        // Read after the slides are added; it is only used later in launchNextScreen, after user
        // action.
        fromSplash = getIntent().getBooleanExtra("INTRO_FROM_SPLASH", false)
    }
}
