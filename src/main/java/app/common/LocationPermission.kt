/*
 * Checks and requests fine location permission through the runtime permission API. isGranted asks
 * the application context; requestPermission shows the system prompt with request code 2222 and
 * does not use the callback, so the answer reaches the activity's onRequestPermissionsResult.
 */
package app.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.ui.BaseActivity.ResultCallback as PermissionCallback

object LocationPermission: PermissionRequester() {

    override fun isGranted(): Boolean {
        val answer = ContextCompat.checkSelfPermission(
            FilterUtils.appInstance,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return answer == PackageManager.PERMISSION_GRANTED
    }

    override fun requestPermission(activity: Activity, callback: PermissionCallback?) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 2222)
    }
}
