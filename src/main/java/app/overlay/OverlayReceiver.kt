package app.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells the overlay when the screen's configuration (size, rotation) changes, so it lays its window
 * out again.
 */
class OverlayReceiver(val context: Context, private val callback: Callback) : BroadcastReceiver() {
    val intentFilter = IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)

    interface Callback {
        fun onSettingsChanged()
    }

    override fun onReceive(context: Context, intent: Intent) = callback.onSettingsChanged()
}
