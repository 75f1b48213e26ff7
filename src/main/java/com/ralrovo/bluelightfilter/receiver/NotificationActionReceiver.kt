/*
 * Handles notification broadcasts by the integer extra bluelightfilter.bundle.key.FLAction_Type.
 * Some codes start an activity from the application context, 5000 switches the filter off through
 * NotificationCommand, and 7000 and 10 are passed to the optional callback. Those two codes do
 * nothing unless a callback is set on this same receiver instance. Unknown codes, including the
 * default 0, only reach the log line.
 */
package com.ralrovo.bluelightfilter.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.filter.notification.NotificationCommand
import app.common.FilterUtils
import app.common.LoggingBase
import app.ui.shape.equalsNullable
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.activity.SettingsActivity

class NotificationActionReceiver : BroadcastReceiver() {
    companion object : LoggingBase()

    /**
     * Null until a holder assigns it, and the safe calls below then skip the forwarding.
     */
    public var callback: NotificationCallback? = null;

    public interface NotificationCallback {
        public fun onNotificationTapped()
        public fun onActivityResult(resultCode: Int, data: Intent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getAction()
        val actionType =
            intent.getIntExtra("bluelightfilter.bundle.key.FLAction_Type", 0);
        // Action type codes sent along with the notification intents
        when (actionType) {
            1000 -> {
                val activityIntent = FilterUtils.newIntentFor(SettingsActivity::class);
                // NEW_TASK is required because startActivity is called on the application context,
                // not an activity.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                FilterUtils.appInstance.startActivity(activityIntent)
            }
            4000 -> {
                val main = FilterUtils.newIntentFor(MainActivity::class)
                // CLEAR_TASK together with NEW_TASK clears the existing task, so MainActivity
                // opens as its only activity.
                main.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                main.putExtra(FilterUtils.colorNotificationExtra, true)
                FilterUtils.appInstance.startActivity(main)
            }
            5000 -> {
                NotificationCommand.OFF.execute()
            }
            6000 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The comparison ignores case. Xiaomi devices get the MIUI power manager
                    // action and all other devices get the standard battery saver screen; below
                    // Lollipop nothing opens.
                    val powerIntent = if(!equalsNullable("xiaomi", Build.MANUFACTURER, true)){
                       Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
                    }else {
                        Intent("miui.intent.action.POWER_MANAGER")
                    }
                    FilterUtils.appInstance.startActivity(powerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            7000-> {
                val resultIntent =
                    intent.getParcelableExtra<Intent>("resultIntent")
                val resultCode =
                    intent.getIntExtra("resultCode", -1)
                // resultCode falls back to -1. With a callback set, resultIntent must be present,
                // or !! throws; with no callback, the arguments are not evaluated.
                callback?.onActivityResult(resultCode, resultIntent!!);
            }
            10 ->{
                callback?.onNotificationTapped();
            }
        }
        logger.logInfo("click on notification icon MyReceiver broadcast.." + action + "  " + actionType);
    }
}
