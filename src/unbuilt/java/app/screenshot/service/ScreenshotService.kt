/*
 * Handles one finished screenshot given as JPEG bytes. A background thread writes the bytes to
 * savePath, starts ScreenShotDisplayActivity on the main thread, then asks the media scanner to
 * index the file. When the scan completes, a message to the main-thread handler shows a toast and,
 * if a notification manager is set, a notification. The virtual display is released on the calling
 * thread without waiting for the write. When restoreOverlay is false, a delayed task resumes the
 * filter overlay.
 */
package app.screenshot.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.display.VirtualDisplay
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import app.callback.ByteArrayCallback
import app.screenshot.capture.ScreenCapturer
import app.service.notify.FilterCommand
import app.service.notify.NotificationHelper
import app.ui.decor.BaseCompanion
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask

class ScreenshotService(
    val context: Context,
    val windowManager: WindowManager,
    private val mediaProjection: MediaProjection,
    var savePath: File,
    private val restoreOverlay: Boolean,
    private val notificationId: Int): ByteArrayCallback
 {
    var imageCapturer: ScreenCapturer? = null
    var virtualDisplay: VirtualDisplay? = null
    private var notificationManager: NotificationManager? = null

     // Bound to the main looper, so the toast and the notification run on the UI thread whichever
     // thread sends the message.
     private val handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            Toast.makeText(context, R.string.screen_shot_capature, Toast.LENGTH_SHORT).show()
            // This is the same id as the SCREENSHOT_NOTIFICATION_ID intent extra, one above the
            // notificationId given to the constructor.
            val overlayNotificationId = notificationId + 1
                if (notificationManager != null) {
                    val notification = NotificationHelper(context, savePath.absolutePath, notificationId + 1).getNotification()
                    notificationManager!!.notify(overlayNotificationId, notification)
                }
        }
    }

    override fun onBytesReady(bytes: ByteArray) {
        val screenShotIntent = Intent(context!!, ScreenShotDisplayActivity::class.java)
        screenShotIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        screenShotIntent.putExtra(
            "SCREENSHOT_NOTIFICATION_ID",
            notificationId + 1
        )
        screenShotIntent.putExtra("SCREENSHOTFILES", savePath.absolutePath)
        //write bitmap to file
        object : Thread() {
            override fun run() {
                logger.debug("FloatingControl SCAN COMPLETED222: " + savePath)
                try {
                    FileOutputStream(savePath).use { fos ->
                        fos.write(bytes)
                        fos.flush()
                        // sync forces the bytes to storage before the activity and the scanner
                        // read the file, and use closes the stream even when writing throws.
                        fos.fd.sync()
                    }
                    logger.debug("FloatingControl SCAN COMPLETED333: " + savePath)
                    // The written file is shown, from the main thread.
                    handler.post { context.startActivity(screenShotIntent) }
                    MediaScannerConnection.scanFile(context, arrayOf(savePath.absolutePath), null, object : MediaScannerConnection.OnScanCompletedListener {
                        override fun onScanCompleted(path: String?, uri: Uri?) {
                            logger.debug("FloatingControl SCAN COMPLETED: $path")
                            val msg = handler.obtainMessage()
                            msg.sendToTarget()
                        }
                    })
                } catch (e: Exception) {
                    // Nothing is shown for a file that was not written.
                    logger.error("Exception writing out screenshot", e)
                }
            }
        }.start()

        if (!restoreOverlay) {
            // The timer cancels itself after its single run 500 ms later, so its thread does not
            // stay alive.
            Timer().let { it.schedule(RestoreOverlayTask(it), 500) }
        }

        logger.debug("FloatingControl SCAN COMPLETED:1111 " + savePath.absolutePath)
        logger.error("Test releaseObjects...")
        // Released on the calling thread right after the writer thread starts, since the writer
        // only uses the byte array.
        virtualDisplay!!.release()
    }
    // Runs FilterCommand.RESUME once, then cancels the timer that owns it.
    class RestoreOverlayTask(private val timer: Timer) : TimerTask() {
        override fun run() {
            FilterCommand.RESUME.execute()
            timer.cancel()
        }
    }

    companion object :  BaseCompanion()
}
