/*
 * Holds a context, file path and notification id with the system NotificationManager looked up at
 * construction, plus a RemoteViews slot that starts null.
 */
package app.filter.notification

import android.app.NotificationManager
import android.content.Context
import android.widget.RemoteViews
import app.common.LoggingBase

class FileNotifier(val context: Context, val filePath: String,  val notificationId:Int) {

    companion object: LoggingBase()

    var remoteViews: RemoteViews? = null

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
