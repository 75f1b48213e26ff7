/*
 * Base for permissions that can be checked and asked for. requestIfNeeded asks only when not yet
 * granted, then returns the state read immediately afterward; with the shown subclasses, whose
 * requests finish later, that is still false right after asking.
 */
package app.common

import android.app.Activity
import app.base.ui.BaseActivity.ResultCallback as PermissionCallback
import engine.core.state.ShareState

abstract class PermissionRequester : Event {

    fun requestIfNeeded(activity: Activity, callback: PermissionCallback?): Boolean {
        ShareState.showOnResume = false
        if(!isGranted()) {
            requestPermission(activity, callback)
        }

        return isGranted()
    }

    abstract fun isGranted(): Boolean
    abstract fun requestPermission(activity: Activity, callback: PermissionCallback?)
}
