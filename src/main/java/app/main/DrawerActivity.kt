/*
 * Base activity for screens that host a FilterFragment and a banner ad, coordinating storage and
 * overlay permissions before the filter state is applied. Subclasses supply the fragment and its
 * tag. A granted storage request leads to the overlay check and applyFilterState, while a denial
 * opens a confirmation dialog whose callbacks either repeat the storage request or disable the
 * filter. On resume, a stored preference flag triggers a fresh overlay check that either applies
 * the filter state or disables the filter with a toast.
 */
package app.main

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout
import engine.app.handler.AdManager
import app.base.ui.BaseActivity
import app.common.FilterUtils
import app.common.Logger
import app.common.LoggingBase
import app.common.OverlayPermission
import app.filter.ui.FilterFragment
import com.ralrovo.bluelightfilter.R

abstract class DrawerActivity : BaseActivity(), BaseActivity.ResultCallback {

    override fun onAccepted(vararg data: String?) {
        requestStoragePermissions(4444)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.AppTheme)
        setContentView(R.layout.menu_left_drawer)
        // Only on first creation; after recreation the fragment manager restores the fragment
        // under fragmentTag, so the restored fragment and its state are kept.
        if (savedInstanceState == null) {
            Logger.e(logger, "onCreate - First creation")
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(
                R.id.fragment_container,
                filterFragment,
                fragmentTag
            )
            transaction.commit()
        }
        val adView = findViewById<LinearLayout>(R.id.adsbanner)
        adView.addView(AdManager.getInstance().getBannerView(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 4444 is the storage permission request code
        if (requestCode == 4444 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (OverlayPermission.isGranted()) {
                filterFragment.applyFilterState()
            } else {
                OverlayPermission.requestPermission(this, this)
            }
        } else if (requestCode == 4444 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Passes this activity as the ResultCallback, whose onAccepted repeats the storage
            // request with the same code and whose onDeclined turns the filter off.
            showConfirmDialog(
                "",
                "PLease Provide storage permission for capture screenshot!!",
                resources.getString(R.string.confirmation_yes),
                resources.getString(R.string.confirmation_no),
                this
            )

        }
    }

    abstract val filterFragment: FilterFragment

    abstract val fragmentTag: String

    override fun onDeclined() {
        Logger.e(logger, "MainActivity onResume  1111")

        filterFragment.setFilterEnabled(false)
    }

    override fun onResume() {
        super.onResume()

        // Within this class the flag is reset only once the overlay check passes, so while that
        // check fails every resume disables the filter and shows the toast again.
        val permission = FilterUtils.getBooleanPref(
            "DRAWING_OVERLAY_PERMISSION",
            false
        )

        if (permission) {
            // Before Android M drawing overlays needs no runtime grant, so the check counts as
            // passed.
            val shouldShow: Boolean = if (FilterUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
                Settings.canDrawOverlays(
                    FilterUtils.appInstance
                )
            } else {
                true
            }

            if (shouldShow) {
                FilterUtils.putBooleanPref("DRAWING_OVERLAY_PERMISSION", false)
                filterFragment.applyFilterState()
            } else if (!shouldShow) {
                filterFragment.setFilterEnabled(false)
                showToast(resources.getString(R.string.drawing_oveerlay_permission_denied))
            }
        }
    }

    companion object : LoggingBase()
}
