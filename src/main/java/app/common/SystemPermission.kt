/*
 * Treats the permission as granted below Android M and, from M on, defers to the subclass's
 * isSystemGranted check.
 */
package app.common

import android.os.Build

abstract class SystemPermission: PermissionRequester() {


    override fun isGranted(): Boolean {
        return if(FilterUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
            isSystemGranted()
        } else {
            true
        }
    }
    abstract fun  isSystemGranted():Boolean
}
