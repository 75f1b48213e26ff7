/*
 * Dispatches a click by kind code to a share handler (0) or a delete handler (1), each built anew
 * around the target on every click.
 */
package com.ralrovo.bluelightfilter.activity

import android.view.View
import app.main.ImageDeleteListener
import app.main.ImageShareListener

class ImagePreviewClickListener (
	private val kind: Int,
	private val target: Any
) : View.OnClickListener {
	
	override fun onClick(view: View?) {
		when (kind) {
			0 -> {
				// The target must be an ImagePreview, or this cast throws.
				val activity = target as ImagePreview
				ImageShareListener(activity).onClick(view)
			}
			1 -> {
				val activity = target as ImagePreview
				ImageDeleteListener(activity).onClick(view)
			}
			else -> throw NullPointerException()
		}
	}
}
