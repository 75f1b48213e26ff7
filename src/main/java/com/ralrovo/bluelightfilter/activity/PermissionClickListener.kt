/*
 * Handles permission page clicks by kind: 0 completes the check, while 1 records the page as
 * shown, opens ads and closes the activity.
 */
package com.ralrovo.bluelightfilter.activity

import android.view.View
import app.ui.decor.AppPreference

class PermissionClickListener (
	private val kind: Int,
	private val target: Any
) : View.OnClickListener {
	
	override fun onClick(view: View?) {
		when (kind) {
			0 -> PermissionActivity.completePermissionCheck(target as PermissionActivity)
			1 -> {
				val activity = target as PermissionActivity
				AppPreference(activity).setPermissionPageShown(true)
				PermissionActivity.openAdsFromPermission(activity)
				// Finishing comes last, so the activity is still live while the preference write
				// and openAdsFromPermission use it.
				activity.finish()
			}
			else -> throw NullPointerException()
		}
	}
}
