/*
 * Saves a captured JPEG to a file, opens a display activity for it, requests a media scan and can
 * post a notification with a thumbnail and share and preview actions. onImageReady is the entry
 * point: a background thread writes and syncs the bytes, then posts the activity start to the
 * main-thread handler and starts a scan with a listener that holds this saver. Meanwhile it
 * schedules a resume unless autoHide is set, and releases the virtual display. The same handler
 * shows a toast and builds the notification when it receives a message. The id notificationId + 1
 * is shared by the display intent extra, the FileNotifier and the notify call.
 */
package app.floating

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.display.VirtualDisplay
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.ImagePreview
import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity

import app.filter.notification.FileNotifier
import app.filter.notification.NotificationCommand
import app.common.FilterUtils
import app.common.LoggingBase
import app.callback.ByteArrayCallback
import app.screenshot.capture.ScreenCapturer

import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask

class ScreenshotSaver(
    val context: Context,
    val windowManager: WindowManager,
    val mediaProjection: MediaProjection,
    private var SAVEPATH: File,
    private val autoHide: Boolean,
    private val notificationId: Int
) : ByteArrayCallback {
    /**
     * Holds the capturer for this screenshot; none of the shown methods read it.
     */
    var screenImageReader: ScreenCapturer? = null
    /**
     * Assigned in init and bound to the main looper, so both posted runnables and handled messages
     * run on the UI thread.
     */
    val handler: Handler
    var virtualDisplay: VirtualDisplay? = null
    /**
     * When this stays null, a handled message shows only the toast and posts no notification.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Receives the encoded JPEG bytes; the file write happens off the calling thread, so this
     * returns before the file exists.
     */
    override fun onImageReady(jpeg: ByteArray) {
        val intent = Intent(context, ScreenShotDisplayActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The display activity receives the same id that the notification is posted under,
        // notificationId + 1.
        intent.putExtra("SCREENSHOT_NOTIFICATION_ID", notificationId + 1)
        intent.putExtra("SCREENSHOTFILES", SAVEPATH?.absolutePath)
        object : Thread() {
            override fun run() {
                logger.e("FloatingControl SCAN COMPLETED222: " + SAVEPATH)
                try {
                    FileOutputStream(SAVEPATH).use { out ->
                        out.write(jpeg)
                        out.flush()
                        // Syncing the descriptor forces the bytes to storage before the activity
                        // opens the file and before the scanner reads it.
                        out.fd.sync()
                    }
                    logger.e("FloatingControl SCAN COMPLETED333: " + SAVEPATH)
                    // The written file is shown, from the main thread.
                    handler.post { context.startActivity(intent) }
                    // Only the single saved path is scanned; the null MIME type argument lets the
                    // scanner infer the type from the file.
                    val paths = arrayOf<String?>(SAVEPATH?.absolutePath)
                    MediaScannerConnection.scanFile(
                        context,
                        paths,
                        null,
                        ScreenshotScanListener(this@ScreenshotSaver)
                    )
                } catch (e: java.lang.Exception) {
                    // On any failure the error is logged; no scan is requested and nothing is shown.
                    logger.d("Exception writing out screenshot", e)
                }
            }
        }.start()
        // Without auto-hide the controls come back 500 ms after capture, whether or not the write
        // thread has finished.
        if (!autoHide) {
            Timer().let { it.schedule(ResumeTask(it), 500) }
        }
        logger.e(
            "FloatingControl SCAN COMPLETED:1111 " + SAVEPATH?.absolutePath
        )
        logger.a("Test releaseObjects...")
        // Throws if virtualDisplay was never assigned, so it must be set before the first image
        // arrives. It runs right away, not after the write finishes.
        virtualDisplay!!.release()
    }

    /**
     * A one-shot task that resumes the filter through NotificationCommand and then cancels its own
     * Timer, so the timer thread created for it ends after one run.
     */
    class ResumeTask(private val timer: Timer) : TimerTask() {
        override fun run() {
            NotificationCommand.RESUME.execute()
            timer.cancel()
        }
    }

    companion object : LoggingBase()

    init {
        // Shows the capture toast and, when a notification manager is set, the screenshot notification.
        this.handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                Toast.makeText(this@ScreenshotSaver.context, R.string.screen_shot_capature, Toast.LENGTH_SHORT)
                    .show()
                // The property is a var, so it is copied to a local here to let the null check
                // smart-cast it.
                val notificationManager = notificationManager
                if (notificationManager != null) {
                    // The FileNotifier carries the context, the saved path and the id + 1 that the
                    // rest of this block reads back.
                    val fileNotifier = FileNotifier(
                        this@ScreenshotSaver.context,
                        this@ScreenshotSaver.SAVEPATH.absolutePath,
                        notificationId + 1
                    )
                    val channelId =
                        FilterUtils.getResourceString(R.string.notification_channel_overlay_id)
                    // Channels exist only from API 26, and one is created only when the channel id
                    // is not yet registered, so repeated screenshots reuse it.
                    if (Build.VERSION.SDK_INT >= 26 &&
                        fileNotifier.notificationManager.getNotificationChannel(channelId) == null
                    ) {
                        val channelName =
                            FilterUtils.getResourceString(R.string.notification_channel_overlay_name)
                        val channelDescription =
                            FilterUtils.getResourceString(R.string.notification_channel_overlay_description)
                        val channel = NotificationChannel(
                            channelId,
                            channelName,
                            NotificationManager.IMPORTANCE_MIN
                        )
                        channel.description = channelDescription
                        fileNotifier.notificationManager.createNotificationChannel(channel)
                    }
                    val notification: Notification = NotificationCompat.Builder(
                        fileNotifier.context,
                        FilterUtils.getResourceString(R.string.notification_channel_overlay_id)
                    ).apply {
                        // An existing RemoteViews on the notifier is reused, and a new one is
                        // inflated only when none is set.
                        if (fileNotifier.remoteViews == null) {
                            fileNotifier.remoteViews = RemoteViews(
                                fileNotifier.context.packageName,
                                R.layout.custom_screenshot_notification
                            )
                        }
                        // The saved file is decoded and then scaled and center-cropped to an 80 by
                        // 80 thumbnail for the notification's image view.
                        val bitmap: Bitmap = ThumbnailUtils.extractThumbnail(
                            BitmapFactory.decodeFile(fileNotifier.filePath), 80, 80
                        )
                        fileNotifier.remoteViews?.setImageViewBitmap(R.id.btn_thumbnail, bitmap)

                        // The authority packageName + ".provider" must match the FileProvider
                        // authority declared for the app, or getUriForFile throws.
                        val fileUri = FileProvider.getUriForFile(
                            fileNotifier.context,
                            fileNotifier.context.packageName + ".provider",
                            File(fileNotifier.filePath)
                        )
                        // The read-URI grant flag lets the app chosen from the share sheet open
                        // the content URI.
                        val shareIntent: Intent = Intent()
                            .setAction(Intent.ACTION_SEND)
                            .setType("image/*")
                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .putExtra(Intent.EXTRA_STREAM, fileUri)
                        // Request codes from this notification's id keep each notification's share
                        // and preview PendingIntents apart, so an older one still opens its own
                        // file. An explicit mutability flag is required from API 31.
                        fileNotifier.remoteViews?.setOnClickPendingIntent(
                            R.id.tv_share,
                            PendingIntent.getActivity(
                                fileNotifier.context,
                                fileNotifier.notificationId * 2,
                                Intent.createChooser(
                                    shareIntent,
                                    fileNotifier.context.getString(R.string.share_intent_title_image)
                                ),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )

                        // The preview receives the raw path, the content URI as a string and the
                        // notification id.
                        val previewIntent = Intent(fileNotifier.context, ImagePreview::class.java)
                        previewIntent.putExtra("SCREEN_SHOT_FILEPATH", fileNotifier.filePath)
                        previewIntent.putExtra(
                            "SCREENSHOT_FILE_URI",
                            FileProvider.getUriForFile(
                                fileNotifier.context,
                                fileNotifier.context.packageName + ".provider",
                                File(fileNotifier.filePath)
                            ).toString()
                        )
                        previewIntent.putExtra("SCREENSHOT_NOTIFICATION_ID", fileNotifier.notificationId)
                        previewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // For example, with notificationId 5 the notifier's id is 6, so share uses
                        // request code 12 and preview uses 13.
                        fileNotifier.remoteViews?.setOnClickPendingIntent(
                            R.id.tv_show,
                            PendingIntent.getActivity(
                                fileNotifier.context,
                                fileNotifier.notificationId * 2 + 1,
                                previewIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )

                        setSmallIcon(R.drawable.status_app_icon)
                        // The same RemoteViews is set both as the legacy content and as the custom
                        // content view.
                        setContent(fileNotifier.remoteViews)
                        setCustomContentView(fileNotifier.remoteViews)
                        // Auto-cancel dismisses the notification when it is tapped.
                        setAutoCancel(true)
                        setColor(ContextCompat.getColor(fileNotifier.context, R.color.colorPrimary))
                        // The minimum priority matches the channel's IMPORTANCE_MIN on devices
                        // below API 26, where channels do not apply.
                        setPriority(NotificationCompat.PRIORITY_MIN)
                    }.build()
                    // Posting again with the same id + 1 replaces the notification for this saver
                    // instead of adding a second one.
                    notificationManager.notify(notificationId + 1, notification)
                }
            }
        }
    }

}
