/*
 * Holds a context, a file path and a notification id, and looks up the system NotificationManager
 * once at construction. remoteViews starts null and callers can set it.
 */
package app.service.notify

import android.app.NotificationManager
import android.content.Context
import android.widget.RemoteViews
import app.common.LoggingBase

class NotificationHelper(val context: Context, private val filePath: String, private val notificationId: Int) {

   private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object : LoggingBase() {
    }


    var remoteViews: RemoteViews? = null
}
