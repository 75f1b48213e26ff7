/*
 * Runs a four-slide intro. Skipping or finishing marks the intro as shown and calls
 * launchNextScreen. When the intro came from splash, that opens PermissionActivity with the launch
 * ad type, and it forwards the notification click extras when both exist. The intro closes either
 * way.
 */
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

    /**
     * Set from INTRO_FROM_SPLASH in onCreate. When false, ending the intro only closes it and
     * opens nothing.
     */
    private var fromSplash: Boolean = false

    override fun onFragmentSkipped(fragment: Fragment) {
        ColorPreset.IntroPrefs.setIntroShown(true)
        launchNextScreen()
    }

    override fun onFragmentDone(fragment: Fragment) = launchNextScreen()

    fun launchNextScreen() {
        ColorPreset.IntroPrefs.setIntroShown( true)
        if (fromSplash) {
            val intent = intent
            val clickType = intent.getStringExtra("click_type")
            val clickValue = intent.getStringExtra("click_value")
            // Both extras are needed. With only one present, the plain launch branch runs and
            // neither extra is forwarded.
            if (clickType != null && clickValue != null) {
                logFirebaseEvent(this, "FIREBASE_SPLASH_FROM_NOTIFICATION")
                val permissionIntent = Intent(this, PermissionActivity::class.java)

                permissionIntent.putExtra (FullAdsTypeExtra.getInstance().PREF_KEY_ADS_TYPE, FullAdsTypeExtra.getInstance().ADS_TYPE_LAUNCH)
                permissionIntent.putExtra("click_type", clickType)
                permissionIntent.putExtra("click_value", clickValue)
                startActivity(permissionIntent)
            } else {
                logFirebaseEvent(this, "FIREBASE_SPLASH_LAUNCH")
                val permissionIntent = Intent(this, PermissionActivity::class.java)

                permissionIntent.putExtra (FullAdsTypeExtra.getInstance().PREF_KEY_ADS_TYPE,
                        FullAdsTypeExtra.getInstance().ADS_TYPE_LAUNCH)
                startActivity(permissionIntent)
            }
        }
        // Runs on every path, so this screen does not stay on the back stack behind
        // PermissionActivity.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        addSlide(FirstSliderFragment())
        addSlide(SecondSliderFragment())
        addSlide(ThirdSliderFragment())
        addSlide(ColorListFragment())

        // Read in onCreate, so it is set before the user can skip or finish.
        fromSplash = getIntent().getBooleanExtra("INTRO_FROM_SPLASH", false)
    }
}
