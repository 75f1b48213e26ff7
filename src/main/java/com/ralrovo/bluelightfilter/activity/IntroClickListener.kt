/*
 * Forwards a click to IntroActivity.continueFromIntro for the target; kinds 0 and 1 take the same
 * path, and any other kind throws.
 */
package com.ralrovo.bluelightfilter.activity

import android.view.View

class IntroClickListener (
	private val kind: Int,
	private val target: Any
) : View.OnClickListener {
	
	override fun onClick(view: View?) {
		when (kind) {
			0 -> IntroActivity.continueFromIntro(target as IntroActivity)
			1 -> IntroActivity.continueFromIntro(target as IntroActivity)
			else -> throw NullPointerException()
		}
	}
}
