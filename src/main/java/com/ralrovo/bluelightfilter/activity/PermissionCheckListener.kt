/*
 * Reacts to a switch being turned on by starting one of two permission requests from a
 * PermissionActivity target, chosen by kind.
 */
package com.ralrovo.bluelightfilter.activity

import android.widget.CompoundButton
import app.common.OverlayPermission

class PermissionCheckListener (
	private val kind: Int,
	private val target: Any
) : CompoundButton.OnCheckedChangeListener {
	
	override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
		when (kind) {
			0 -> {
				// Unchecking is ignored, so only a change to on starts a request.
				if (checked) {
					val activity = target as PermissionActivity
					// The target must be a PermissionActivity, or this cast throws.
					activity.askPermission(4444)
				}
			}
			1 -> {
				if (checked) {
					val activity = target as PermissionActivity
					OverlayPermission.requestPermission(activity, activity)
				}
			}
			else -> throw NullPointerException()
		}
	}
}
