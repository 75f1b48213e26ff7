/*
 * Base screen for the filter. On creation it sets the theme and layout and adds the presenter
 * fragment on first creation only. It also puts a banner ad into the adsbanner layout. It assumes
 * it is a MainActivity and reaches the presenter through that cast. On resume it completes an
 * overlay-permission round trip marked by the DRAWING_OVERLAY_PERMISSION flag. Its
 * permission-result and dialog callbacks either ask again, report the grant, or set the presenter
 * inactive.
 */
package app.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.commit
import engine.app.handler.AdManager as AdsHandler
import app.ui.decor.AppUtils
import app.ui.decor.BaseCompanion
import app.ui.decor.log
import app.ui.decor.permission.OverlayPermission
import base.ui.BaseActivity
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.R

abstract class BaseFilterActivity : BaseActivity(), BaseActivity.DialogListener {

    companion object : BaseCompanion()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_main_drawable)
        /**
         * Skipped on recreation because the fragment manager restores the fragment already in the
         * container; replacing it again would discard that restored instance.
         */
        if (savedInstanceState == null) {
            tag.log("onCreate - First creation")
            val activity = this as MainActivity
            supportFragmentManager.commit {
                replace(
                    R.id.fragment_container, activity.presenter,
                    activity.filterFragmentTag
                )
            }
        }

        val bannerlayout = findViewById<View>(R.id.adsbanner) as LinearLayout
        bannerlayout.addView(AdsHandler.getInstance().getBannerView(this))
    }

    override fun onResume() {
        super.onResume()
        // Acts only while the DRAWING_OVERLAY_PERMISSION flag is true, and clears it only once the
        // permission is granted, so each later resume checks again until then.
        if (AppUtils.getBoolean("DRAWING_OVERLAY_PERMISSION", false)) {
            val hasDrawPermission = OverlayPermission.isGranted()

            if (hasDrawPermission) {
                AppUtils.putBoolean("DRAWING_OVERLAY_PERMISSION", false)
                (this as MainActivity).presenter.onPermissionGranted()
            } else if (!hasDrawPermission) {
                (this as MainActivity).presenter.setActive(false)
                showMessage(resources.getString(R.string.drawing_oveerlay_permission_denied))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 4444 is handled, the same code onConfirm asks with. A granted first
        // result still needs the overlay permission, which is requested here if it is missing.
        if (requestCode == 4444 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (OverlayPermission.isGranted()) {
                (this as MainActivity).presenter.onPermissionGranted()
            } else
                OverlayPermission.request(this,this)
        } else if (requestCode == 4444 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // On denial, a dialog with this activity as listener is shown: yes asks again through
            // onConfirm, and no sets the presenter inactive through onCancel.
            this.showDialog(
                "", "PLease Provide storage permission for capture screenshot!!",
                resources.getString(R.string.confirmation_yes),
                resources.getString(R.string.confirmation_no),
                this
            )
        }
    }

    override fun onConfirm(vararg data: String) {
        askForPermission(4444)
    }

    override fun onCancel() {
        tag.log("MainActivity onResume  1111")
        (this as MainActivity).presenter.setActive(false)
    }

}
