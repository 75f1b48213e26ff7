/*
 * Asks the user to let the app change system settings. On M and later, the grant state comes from
 * Settings.System.canWrite. A request shows a dialog whose OK button hands the settings intent to
 * a listener and whose cancel button passes the callback on.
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

object WriteSettingsPermission: SystemPermission() {
    var dialogShown: Boolean = false

    @TargetApi(Build.VERSION_CODES.M)
    override fun requestPermission(activity: Activity, callback: PermissionCallback?) {
        val intent = Intent(
            Settings.ACTION_MANAGE_WRITE_SETTINGS,
            Uri.parse("package:" + activity.packageName)
        )
        // Nothing in this file clears dialogShown, so once set, later requests return without
        // showing anything.
        if (!dialogShown) {

            dialogShown = true
            // Unlike the overlay dialog, this one is cancelable, so back or an outside touch
            // closes it without either button listener running.
            AlertDialog
                .Builder(activity)
                .setMessage(R.string.dialog_message_permission_write_settings)
                .setTitle(R.string.dialog_title_permission_write_settings)
                .setPositiveButton(R.string.dialog_button_ok, WriteSettingsScreenListener(activity, intent))
                .setNegativeButton(R.string.dialog_button_cancel, CallbackClickListener(callback))
                .setOnDismissListener(WriteSettingsStateDismissListener.INSTANCE)
                .show()
        }
    }
    override fun isSystemGranted(): Boolean {

        val answer: Boolean
        // Repeats the M check that SystemPermission.isGranted already makes before calling this.
        if(FilterUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
            answer = Settings.System.canWrite(FilterUtils.appInstance)
        } else {
            answer = true
        }
        return answer
    }
}
