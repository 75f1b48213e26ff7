/*
 * Relays a notification tap as a broadcast. It reads the action type extra (0 if missing), sends
 * it on the FLAction action and finishes at once; initData sets no layout.
 */
package com.ralrovo.bluelightfilter.activity

import android.content.Intent
import app.base.ui.BaseActivity
import app.common.LoggingBase
import app.common.Logger

class NotificationBlankActivity : BaseActivity() {

	companion object : LoggingBase()

	override fun initViews() {
		val intent = intent

		val type  = intent.getIntExtra ("bluelightfilter.bundle.key.FLAction_Type", 0)
        Logger.e (logger,"click on notification icon MyReceiver broadcast.." + type)
		val broadcastIntent = Intent()
		broadcastIntent.action = "bluelightfilter.bundle.key.FLAction"
		broadcastIntent.putExtra ("bluelightfilter.bundle.key.FLAction_Type", type)
        sendBroadcast (broadcastIntent)
		finish ()
	}

	override fun initData() {
	}


}
