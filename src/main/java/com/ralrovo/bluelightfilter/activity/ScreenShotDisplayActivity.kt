/*
 * Shows a just-captured screenshot whose path arrives in the SCREENSHOTFILES extra. The image
 * plays a zoom-in and then a zoom-out animation on an overlay view. When the zoom-out ends, the
 * overlay is hidden and the main layout with its share and delete actions appears. onAccepted,
 * from BaseActivity.ResultCallback, runs deleteScreenshot. That method removes the file, cancels
 * the capture notification, asks the screenshot list to reload and finishes.
 */
package com.ralrovo.bluelightfilter.activity

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.ui.BaseActivity
import app.main.DeleteConfirmClickListener
import app.main.DisplayShareListener
import app.main.FinishClickListener
import app.common.EmptyScanCompletedListener
import com.ralrovo.bluelightfilter.R
import java.io.File

class ScreenShotDisplayActivity : BaseActivity(), BaseActivity.ResultCallback {
    @JvmField
    var screenshotFile: File? = null
    private var contentResolver: ContentResolver? = null
    /**
     * Stays null only when there is no intent; a missing extra gives 0, which deleteScreenshot
     * then passes to cancel.
     */
    var notificationId: Int? = null
    var zoomInAnimation: Animation? = null
    var zoomOutAnimation: Animation? = null
    var mainLayout: RelativeLayout? = null
    var shareLayout: RelativeLayout? = null
    var deleteLayout: RelativeLayout? = null
    var animateImage: ImageView? = null
    var closeImage: ImageView? = null
    var closeButton: ImageView? = null
    /**
     * The lookups need the layout from initData. The main layout starts hidden and appears only
     * when the zoom-out ends, so if the file does not exist and no animation starts, it stays
     * hidden.
     */
    override fun initViews() {
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_zoomin)
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_zoomout)
        mainLayout = findViewById(R.id.rl_main)
        mainLayout!!.setVisibility(View.GONE)
        animateImage = findViewById(R.id.screenShotAnimate)
        closeImage = findViewById(R.id.screenShotAnimate_close)
        closeButton = findViewById(R.id.mg_close)
        closeButton!!.setOnClickListener(FinishClickListener(this))
        if (contentResolver == null) {
            contentResolver = getContentResolver()
        }
        val intent: Intent? = getIntent()
        if (intent != null) {
            // Through toString, a missing extra becomes the text "null"; the exists check below
            // then decides whether any image is shown.
            val filePath =
                intent.getStringExtra("SCREENSHOTFILES").toString()
            notificationId =
                intent.getIntExtra("SCREENSHOT_NOTIFICATION_ID", defaultValue)
            screenshotFile = File(filePath)
            Log.d(
                "MyReceiver", "FloatingControl RecordingServiceMyreceiver000..." + filePath + "  " + screenshotFile + "   " + screenshotFile!!.exists()
            )
            if (screenshotFile!!.exists()) {
                // Default options decode the full-size image, and one bitmap fills both the
                // animated overlay and the close image.
                val options = BitmapFactory.Options()
                val bitmap = BitmapFactory.decodeFile(screenshotFile!!.absolutePath, options)
                Log.d(
                    "MyReceiver",
                    "FloatingControl RecordingServiceMyreceiver111..." + bitmap
                )
                animateImage!!.setImageBitmap(bitmap)
                closeImage!!.setImageBitmap(bitmap)
                animateImage!!.startAnimation(zoomInAnimation)
            }
            // Chains the animations: the end of the zoom-in starts the zoom-out.
            zoomInAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    animateImage!!.startAnimation(zoomOutAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            // The end of the zoom-out swaps the overlay for the main layout.
            zoomOutAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    mainLayout!!.visibility = View.VISIBLE
                    animateImage!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            shareLayout = findViewById(R.id.rl_share)
            shareLayout!!.setOnClickListener(DisplayShareListener(this))
            deleteLayout = findViewById(R.id.rl_delete)
            deleteLayout!!.setOnClickListener(DeleteConfirmClickListener(this))
        }
    }

    override fun initData() {
        setContentView(R.layout.activity_screenshot_display)
    }

    /**
     * A deleted file is scanned again so the media store drops it. The linked notification is
     * cancelled and the screen finishes even when the file is already gone.
     */
    fun deleteScreenshot() {
        if (screenshotFile != null) {
            if (screenshotFile!!.exists()) {
                if (screenshotFile!!.delete()) {
                    MediaScannerConnection.scanFile(
                        this, arrayOf(
                            screenshotFile!!.absolutePath
                        ), null, EmptyScanCompletedListener.INSTANCE
                    )
                }
            }
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationId != null) {
                notificationManager.cancel(notificationId!!)
            }
            // The list behind reloads without the deleted file.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("SCREENSHOT_CAPTURED_RUNNING_APPS"))
        }
        finish()
    }

    /**
     * A declined confirmation leaves the file and the screen as they are.
     */
    override fun onDeclined() {}

    /**
     * Any data strings are ignored; acceptance always deletes.
     */
    override fun onAccepted(vararg data: String?) {
        deleteScreenshot()
    }

    /**
     * Goes back through the dispatcher and then sends the reload broadcast, so the list refreshes
     * even when nothing was deleted.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        val intent = Intent("SCREENSHOT_CAPTURED_RUNNING_APPS")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        /**
         * Fallback for the notification id extra.
         */
        const val defaultValue = 0
    }
}
