/*
 * View click handler for the screenshot display screen. The action code given at construction
 * decides what a click does, and target must be a ScreenShotDisplayActivity or the cast throws.
 */
package com.ralrovo.bluelightfilter.activity

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.main.DisplayShareListener

// action 0 closes the screen, action 1 shares the screenshot
class ScreenShotDisplayClickListener(private val action: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (target as ScreenShotDisplayActivity).finish()
                // After finishing, a local broadcast with this action notifies any in-process
                // receivers registered for it.
                val intentMsg = Intent("SCREENSHOT_CAPTURED_RUNNING_APPS")
                LocalBroadcastManager.getInstance(target as ScreenShotDisplayActivity)
                    .sendBroadcast(intentMsg)
            }
            1 -> {
                val activity = target as ScreenShotDisplayActivity
                // Sharing is handed to a DisplayShareListener built for this activity, which
                // receives the clicked view.
                DisplayShareListener(activity).onClick(view)
            }
            else -> throw NullPointerException()
        }
    }
}
