package com.ralrovo.bluelightfilter.activity

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.base.ui.BaseActivity
import app.common.FilterUtils
import app.main.OverlayPermissionCheckListener
import app.main.PermissionSkipListener
import app.main.StoragePermissionCheckListener
import app.main.PermissionRequestListener
import app.ui.shape.logFirebaseEvent
import engine.app.handler.AdManager
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.R

/**
 * cb1 tracks the storage permission and cb2 tracks the overlay permission.
 */
class PermissionActivity : BaseActivity(), BaseActivity.ResultCallback {

    companion object {
        fun completePermissionCheck(activity: PermissionActivity) = activity.completeIfGranted()

        /** The launch flow's result callback goes on to the after-splash ad and the dashboard. */
        fun openAdsFromPermission(activity: PermissionActivity) = activity.setResult(RESULT_OK)
    }

    fun askPermission(requestCode: Int) = requestStoragePermissions(requestCode)

    private val handler = Handler()

    override fun initViews() {
        logFirebaseEvent(this, "FIREBASE_PERMISSION_PAGE")
        // Only an unchecked box gets a change listener, so already-granted permissions don't react
        // to taps.
        if(hasStoragePermissions())
            (findViewCached(R.id.cb1) as CheckBox).isChecked = true
        else
            (findViewCached(R.id.cb1) as CheckBox).setOnCheckedChangeListener (StoragePermissionCheckListener(this))

        //Screen Overlay Checkbox
        if (if (FilterUtils.isSdkAtLeast (Build.VERSION_CODES.M)) Settings.canDrawOverlays(FilterUtils.appInstance) else true)
            (findViewCached(R.id.cb2) as CheckBox).isChecked = true
        else
            (findViewCached(R.id.cb2) as CheckBox).setOnCheckedChangeListener (OverlayPermissionCheckListener(this))

        (findViewCached(R.id.button) as TextView).setOnClickListener (PermissionRequestListener(this))
        (findViewCached(R.id.skip) as TextView).setOnClickListener (PermissionSkipListener(this))






        //Banner ads
        val adsBanner = findViewById(R.id.adsbanner) as LinearLayout
        val adView = AdManager.getInstance().getBannerView(this)
        adsBanner.addView(adView)
    }

    override fun initData() {
        setContentView (R.layout.activity_permission)
    }

    /**
     * Polls every 1000 ms while overlay permission is denied, then opens MainActivity in a fresh
     * task. onDestroy removes it.
     */
    private var callback: Runnable = object : Runnable {
        @TargetApi(23)
        override fun run() {
            // Before API 23 there is nothing to poll, so the runnable stops.
            if (Build.VERSION.SDK_INT < 23) {
                return
            }
            if (!Settings.canDrawOverlays(this@PermissionActivity)) {
                //Permission not allowed
                handler.postDelayed(this, 1000)
            } else {
                val i = Intent(this@PermissionActivity , MainActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)

            }
        }
    }



    /**
     * When both are granted, the flag is written synchronously with commit, RESULT_OK is set and
     * the screen finishes, so the launch flow goes on. Otherwise it asks for the first missing one.
     * Storage uses request code 4444, which onRequestPermissionsResult matches. Overlay works by
     * checking cb2, which fires its change listener.
     */
    fun completeIfGranted() {
        if ((findViewCached(R.id.cb1) as CheckBox).isChecked && (if (FilterUtils.isSdkAtLeast (Build.VERSION_CODES.M)) Settings.canDrawOverlays(FilterUtils.appInstance) else true)) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val editor = prefs.edit()
            editor.putBoolean ("PREF_GRANT_PERMISSION_DEFAULT", true)
            editor.commit()

            setResult(RESULT_OK)
            finish()

        } else if (!(findViewCached(R.id.cb1) as CheckBox).isChecked) {
            requestStoragePermissions(4444)
        } else if (!(findViewCached(R.id.cb2) as CheckBox).isChecked) {
            (findViewCached(R.id.cb2) as CheckBox).isChecked = true
        }
    }

    override fun onDeclined() {
        (findViewCached(R.id.cb2) as CheckBox).isChecked = false
    }

    /**
     * Starts the overlay poll one second after the result arrives.
     */
    override fun onAccepted(vararg result: String?) {
        //Overlay
        handler.postDelayed(callback, 1000)

    }

    override fun onDestroy() {
        // The overlay poll stops with the screen.
        handler.removeCallbacks(callback)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 4444) {
            // An empty grantResults array, as on an interrupted request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (findViewCached(R.id.cb1) as CheckBox).isChecked = true
            } else {
                (findViewCached(R.id.cb1) as CheckBox).isChecked = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // show the skip button; it is hidden again below once both permissions are granted.
        (findViewCached(R.id.skip) as TextView).setVisibility(View.VISIBLE)

        // we won't complete if any permissions were ungranted in between
        if (FilterUtils.isSdkAtLeast (Build.VERSION_CODES.M) && !Settings.canDrawOverlays(FilterUtils.appInstance)) {
            (findViewCached(R.id.cb2) as CheckBox).isChecked = false
        }

        // try to complete only if both permissions are already granted
        if ((findViewCached(R.id.cb1) as CheckBox).isChecked && (findViewCached(R.id.cb2) as CheckBox).isChecked) {
            // Runs on every resume with both boxes checked, so coming back from settings can
            // complete the flow.
            completeIfGranted()
        }

        // if all permissions are granted, then hide the skip button.
        if ((findViewCached(R.id.cb1) as CheckBox).isChecked && (findViewCached(R.id.cb2) as CheckBox).isChecked)
            (findViewCached(R.id.skip) as TextView).setVisibility(View.INVISIBLE)

    }


    /**
     * Same per-id cache as findViewCached elsewhere. A null lookup is not stored, so it is retried
     * on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    fun findViewCached(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            view = delegate.findViewById<View>(id)
            if (view == null) { return null }
            viewCache.put(id, view)
        }
        return view
    }
}
