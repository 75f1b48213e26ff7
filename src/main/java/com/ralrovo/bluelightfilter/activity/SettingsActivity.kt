/*
 * Shows the settings screen: a toolbar, a banner ad and one SettingsFragment. It also passes
 * permission and settings results on to the rest of the app. The screen-capture filter needs
 * storage access, so initViews may ask for it with code 4444. A grant becomes stored preferences,
 * fragment UI changes and a NotificationItemsChangedEvent. A denial opens a confirm dialog whose
 * buttons call back into onAccepted or onDeclined. Every one of these paths uses the fragment
 * field, so initViews must set it first.
 */
package com.ralrovo.bluelightfilter.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.ralrovo.bluelightfilter.R

import app.base.ui.BaseActivity
import app.common.NotificationItemsChangedEvent
import app.common.FilterUtils
import app.common.LocationPermission
import app.common.Logger
import app.common.LoggingBase
import app.common.OverlayPermission
import app.common.PermissionRequester
import app.common.WriteSettingsPermission
import app.filter.ui.SettingsFragment
import engine.app.handler.AdManager
import org.greenrobot.eventbus.EventBus

/**
 * Hosts the settings fragment. It asks for storage permission with request code 4444 and relays
 * other permission and settings results (1111, 2222, 3333) over EventBus.
 */
class SettingsActivity : BaseActivity(), BaseActivity.ResultCallback {
    /**
     * Set in initViews; because it is lateinit, any read before that throws.
     */
    lateinit var fragment: SettingsFragment

    override fun initData() {
        setContentView(R.layout.activity_settings)
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Create the preference fragment, or take the one the fragment manager restored.
        fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment? ?: SettingsFragment()
        // Asks for storage only when the screenshot preference is on (default true), the counter
        // reads 4 (also its default) and the permission is missing. A fresh install with no
        // permission asks at once; a stored counter of 2 does not.
        val captureScreenKey = getString(R.string.pref_key_screenshot_filter_Type)
        if (FilterUtils.getBooleanPref(captureScreenKey,true)) {
            val counterKey = getString(R.string.pref_key_notification_count)
            if (FilterUtils.getIntPref(counterKey,4) == 4 && !hasStoragePermissions()) {
                    requestStoragePermissions(4444)
            }
        }
    }

    /**
     * Runs when the storage confirm dialog is cancelled; passes the current counter (4 if unset)
     * to the fragment so it turns the capture filter off.
     */
    override fun onDeclined() {
        fragment.disableCaptureScreenFilter(FilterUtils.getIntPref(getString(R.string.pref_key_notification_count),4))
    }

    /**
     * The dialog's ok asks again with the same code, so a second denial opens the dialog again.
     */
    override fun onAccepted(vararg data: String?) {
        requestStoragePermissions(4444)
    }

     override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it. This relies on initViews having already set fragment.
        if (savedInstanceState == null) {
            Logger.log(logger, "onCreate - First creation")
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
        val load = AdManager.getInstance()
        val adsbanner = findViewById<View>(R.id.adsbanner) as LinearLayout
        adsbanner.addView(load.getBannerView(this@SettingsActivity))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Code 2222 becomes an EventBus event (1111 and 3333 come back in onActivityResult). Any
        // other code posts nothing; 4444 is handled below.
        val event: PermissionRequester?
        event = when (requestCode) {
            2222 -> {
                LocationPermission
            }
            else -> {
                null
            }
        }
        if (event != null) {
            EventBus.getDefault().post(event)
        }

        // Only the first grant entry is checked, and an empty array takes neither branch.
        if(requestCode==4444) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val counterKey = getString(R.string.pref_key_notification_count)
                val count = FilterUtils.getIntPref(counterKey,4)
                val newKey = fragment.getString(R.string.pref_key_screenshot_filter_Type)
                FilterUtils.putBooleanPref(newKey,true)
                // Raises the counter only while it is 3 or less, so it stops at 4: 2 becomes 3, 3
                // becomes 4, and 4 stays 4.
                if (count <= 3) {
                    val key = fragment.getString(R.string.pref_key_notification_count)
                    FilterUtils.putIntPref(key, count + 1)
                }
                // Shows the filter-type options and selects the checkbox. The event then tells
                // listeners that the notification items changed.
                fragment.screenFilterTypeLayout?.visibility = View.VISIBLE
                fragment.checkBoxCaptureScreen.isSelected = true
                val e = NotificationItemsChangedEvent()
                EventBus.getDefault().post(e)
            }
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
              // Passes this activity as the callback, so the dialog buttons arrive in onAccepted
              // or onDeclined.
              showConfirmDialog(getString(R.string.timer_header),getString(
                  R.string.confirmation_storage_permission),"ok","cancel",this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The overlay (1111) and write-settings (3333) screens answer here.
        when (requestCode) {
            1111 -> EventBus.getDefault().post(OverlayPermission)
            3333 -> EventBus.getDefault().post(WriteSettingsPermission)
        }
    }

    companion object : LoggingBase()
}
