/*
 * Asks the user for permission to draw over other apps. On M and later, the grant state comes from
 * Settings.canDrawOverlays. A request shows a non-cancelable dialog: its OK button hands the
 * settings intent and callback to a listener, and its cancel button passes the callback on.
 */
package app.common

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.base.ui.BaseActivity.ResultCallback as PermissionCallback
import com.ralrovo.bluelightfilter.R

object OverlayPermission: SystemPermission() {
    /**
     * Shared by every caller because this is an object; nothing in this file sets it back to
     * false, so after the first dialog, later requests show nothing.
     */
    var dialogShown: Boolean = false

    /**
     * Below M, SystemPermission.isGranted returns true, so requestIfNeeded never reaches this
     * method there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun requestPermission(activity: Activity, callback: PermissionCallback?) {
        // The package: URI opens the settings screen on this app's own entry.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.packageName)
        )
        if (!dialogShown) {

            // Set before show so a repeat request while the dialog is up does not stack a second
            // one.
            dialogShown = true
            AlertDialog
                .Builder(activity)
                .setMessage(R.string.dialog_message_permission_overlay)
                .setTitle(R.string.dialog_title_permission_overlay)
                .setPositiveButton(R.string.dialog_button_ok, OverlayPermissionSettingsListener(activity, intent, callback))
                .setNegativeButton(R.string.dialog_button_cancel, OverlayPermissionCancelListener(callback))
                .setCancelable(false)
                .setOnDismissListener(OverlayStateDismissListener.INSTANCE)
                .show()
        }
    }
    override fun isSystemGranted(): Boolean {
        return Settings.canDrawOverlays(FilterUtils.appInstance)
    }

}
