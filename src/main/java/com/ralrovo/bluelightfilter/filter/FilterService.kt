/*
 * Runs the screen filter as a foreground service and also drives a screenshot feature from its
 * notification. Each start command animates the OverlayView's profile from its current value to a
 * target through one reusable ValueAnimator. A notification tap either opens the media projection
 * consent activity or, if a consent is already held, goes straight to startCountdown.
 * onActivityResult stores the consent and then also calls startCountdown. That method may pause
 * the filter, picks the output file and shows a three-second countdown. When the countdown ends,
 * onCountDownFinished mirrors the screen into a ScreenCapturer through a virtual display, or
 * resumes the filter when capture cannot start.
 */
package com.ralrovo.bluelightfilter.filter

import android.animation.ValueAnimator
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import android.widget.Toast
import app.common.FilterUtils
import app.common.LoggingBase
import app.common.NotificationItemsChangedEvent
import app.common.ColorChangedEvent
import app.common.OverlayPermissionDeniedEvent
import app.common.register
import app.common.unregister
import app.filter.notification.FilterAnimationListener
import app.filter.notification.FilterControl
import app.filter.notification.FilterUpdateListener
import app.filter.notification.NotificationCommand
import app.filter.notification.NotificationHelper
import app.filter.notification.ProfileEvaluator
import app.overlay.OverlayView
import app.floating.ScreenshotSaver
import app.model.CountDown
import app.countdown.FilterProfile
import app.screenshot.capture.ScreenCapturer
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.TransparentActivityMediaProjectPermission
import com.ralrovo.bluelightfilter.receiver.NotificationActionReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executors

class FilterService : Service(), NotificationActionReceiver.NotificationCallback, CountDown.Listener {
    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var filter: FilterControl
    private lateinit var notification: NotificationHelper
    private lateinit var animator: ValueAnimator
    private var receiver: NotificationActionReceiver? = null
    private val executor = Executors.newSingleThreadScheduledExecutor()


    /**
     * Together with data, holds the projection consent. The pair 0 and null means no consent, and
     * onNotificationTapped then asks for one.
     */
    private var resultCode: Int = 0
    private var data: Intent? = null

    private var simpleNotificationListener: NotificationActionReceiver.NotificationCallback? =
        null
    private var mediaProjectionManager: MediaProjectionManager? = null
    private var windowManager: WindowManager? = null
    private var mediaProjection: MediaProjection? = null

     /**
      * Replaced by a new CountDown on every startCountdown call.
      */
     var countDown: CountDown? = null
    /**
     * Target of the next capture. startCountdown sets it, and onCountDownFinished captures only
     * while it is non-null.
     */
    private var file: File? = null
    /**
     * Built on the first startCountdown and then reused for the life of the service.
     */
    private var directoryPath: String? = null

    companion object : LoggingBase()
    /**
     * Counts finished countdowns and is handed to each ScreenshotSaver.
     */
    private var click = 0

    /**
     * Called back because startCountdown registers this service as the CountDown's listener. It
     * builds a ScreenshotSaver for the file chosen in startCountdown. It then wires the saver's
     * notification manager and capturer and creates a virtual display sized to that capturer.
     */
    override fun onCountDownFinished(countDown: CountDown?) {

        click++
        logger.e("click on notification icon onScreenShot444..." + click+"  "
                + mediaProjectionManager+"   "+windowManager+"  "+mediaProjection)
        // Capture happens only when the window manager, the projection and a target file are all
        // set. Otherwise the countdown ends silently and the paused filter comes back.
        if(windowManager!=null && mediaProjection!=null && file!=null) {
            // The screenshot-filter preference read here is the same one that decided in
            // startCountdown whether the filter was paused.
            val saver= ScreenshotSaver(this,
                windowManager!!, mediaProjection!!, file!!,
                FilterUtils.getBooleanPref(FilterUtils.getResourceString(R.string.pref_key_screenshot_filter), false), click)

            ScreenshotSaver.logger.info("FloatingControl ServiceScreenShot222..  " + saver.screenImageReader + ' ' + null)
            saver.notificationManager =
                saver.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The capturer is built before the virtual display because its width, height and image
            // reader surface size the display.
            saver.screenImageReader = ScreenCapturer(saver.windowManager, saver.handler, saver)
            try {
                // From Android 14 a callback must be registered before the virtual display is made.
                saver.mediaProjection.registerCallback(object : MediaProjection.Callback() {}, saver.handler)
                // Mirror the screen into the image reader's surface
                saver.virtualDisplay = saver.mediaProjection?.createVirtualDisplay(
                    "MainActivity",
                    saver.screenImageReader!!.width,
                    saver.screenImageReader!!.height,
                    saver.context.resources.displayMetrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    saver.screenImageReader!!.imageReader!!.surface,
                    null,
                    null
                )
                // From API 34 a projection is cleared after one successful display creation. With
                // resultCode 0 and data null, the next tap goes through the consent activity
                // again. Below 34 the projection is kept and reused.
                if (Build.VERSION.SDK_INT >= 34) { mediaProjection = null; data = null; resultCode = 0 }
            } catch (e: SecurityException) {
                e.printStackTrace()
                // No capture follows, so the filter paused for it is brought back here. A consent that
                // failed (or, from Android 14, was used once) is dropped, so the next tap asks again.
                NotificationCommand.RESUME.execute()
                mediaProjection = null; data = null; resultCode = 0
                val context = saver.context
                if (context != null) {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.unable_to_take_screenshot),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else NotificationCommand.RESUME.execute()
    }

    /**
     * Only the pair resultCode 0 and data null counts as no consent. Any other combination goes
     * straight to the countdown.
     */
    override fun onNotificationTapped() {
        logger.e("click on notification icon onScreenShot..." + resultCode+"   "+data)

        logger.e("click on notification icon onScreenShot...000" )
        if (resultCode == 0 && data == null) {
            logger.e("click on notification icon onScreenShot...111" )
            val app: Application = FilterUtils.appInstance
            val permissionIntent =
                Intent(app, TransparentActivityMediaProjectPermission::class.java)
            permissionIntent.putExtra("WindowType", 1)
            permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Applies to SDK 24 through 27 only. For example, 26 gets NO_HISTORY and CLEAR_TASK,
            // while 23 and 28 get just NEW_TASK.
            if (Build.VERSION.SDK_INT <= 27 && Build.VERSION.SDK_INT > 23) {
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            app.startActivity(permissionIntent)
        } else {
            logger.e("click on notification icon onScreenShot...222" )
            startCountdown()


        }
    }

    /**
     * Stores the consent so later taps skip the consent activity. It then starts the countdown at
     * once, so one tap and grant leads to one capture.
     */
    override fun onActivityResult(resultCode: Int, data: Intent) {
        this.resultCode = resultCode
        this.data = data
        logger.e("click on notification icon onScreenShot2222..." + this.resultCode+"   "+this.data
                +"  "+resultCode+"  "+data)

        startCountdown()
        // Start Screenshot
    }

    /**
     * Prepares one capture. It may pause the filter and lazily fetches the system services. It
     * builds the projection only when data is set, picks a timestamped file and starts a 3-second
     * on-screen countdown whose end triggers onCountDownFinished.
     */
    fun startCountdown() {
        logger.e("click on notification icon onScreenShot...333" )

        // Turn off filter for countdown
        if (!FilterUtils.getBooleanPref(
                getString(R.string.pref_key_screenshot_filter),
                false
            )
        ) {
            // Runs only when the screenshot-filter preference is false. When it is true, the
            // filter stays on and appears in the shot.
            NotificationCommand.PAUSE.execute()
        }
        logger.e("click on notification icon onScreenShot...444" )
        logger.e("click on notification icon onScreenShot1111..." + mediaProjectionManager+"   "+windowManager+"  "+mediaProjection)

        if (mediaProjectionManager == null) {
            logger.e("click on notification icon onScreenShot...555" )
            mediaProjectionManager =
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        }

        if (windowManager == null) {
            logger.e("click on notification icon onScreenShot...666" )
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }

        // A projection is created once from the stored consent and reused. With no data it stays
        // null, and onCountDownFinished then only resumes the filter.
        if (mediaProjection == null) {
            logger.e("click on notification icon onScreenShot...777" )
            mediaProjection = if (data != null) {
                mediaProjectionManager!!
                    .getMediaProjection(resultCode, data!!)
            } else null
        }
        // Directory for storing screenshots
        if (directoryPath == null) {
            // The folder sits under the external storage root and is created when missing.
            directoryPath = Environment.getExternalStorageDirectory()
                .toString() + File.separator + "BlueLight_ScreenShot"
            val filedir = File(directoryPath)
            if (!filedir.exists()) {
                filedir.mkdirs()
                logger.e("print notifcation ..." + mediaProjectionManager+"   "+windowManager+"  "+mediaProjection)
            }
        }



        val datePattern =
            FilterUtils.getStringPref(FilterUtils.getResourceString(R.string.filename_key), "yyyyMMdd_HHmmss")
        val filePrefix =
            FilterUtils.getStringPref(FilterUtils.getResourceString(R.string.fileprefix_key), "screenshot")
        // With the default prefix and pattern, the name is "screenshot_" followed by 8 date
        // digits, an underscore and 6 time digits. An invalid stored pattern makes
        // SimpleDateFormat throw IllegalArgumentException.
        val fileName =
            filePrefix + "_" + SimpleDateFormat(datePattern).format(Calendar.getInstance().time)
        // Every capture is written with a .jpeg extension inside directoryPath.
        val path = directoryPath +
                File.separator +
                fileName + ".jpeg"
        logger.e("click on notification icon onScreenShot...888"+path)
        file = File(path)

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val countDownView = inflater.inflate(R.layout.count_down, null)

        val countDownText = countDownView.findViewById<View>(R.id.countdown) as TextView
        countDownText.setTextColor(resources.getColor(R.color.dash_card_selected_color))
        val newCountDown = CountDown(
            countDownText,
            countDownView,
            this,
            3
        )
        countDown = newCountDown

        // Makes this service the listener that receives onCountDownFinished.
        newCountDown.listener = this

        // Setting animation
        val scaleAnimation: Animation = ScaleAnimation(
            1.0f, 0f,
            // Start X,End X
            1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )

        val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.0f)

        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)

        countDown?.let {
            it.animation = animationSet
            // Neither child animation sets a duration, so the set reports 0 and is given 200 ms.
            if (animationSet.duration == 0L)
                it.animation!!.duration = 200L
        }

        // Matches the 3 passed to the constructor.
        countDown?.startCount = 3

        // Show the first number and schedule one tick per second
        countDown?.let { counter ->
            val fadeOut = AlphaAnimation(1.0f, 0.0f)
            counter.animation = fadeOut
            fadeOut.duration = 200L
            // Drops any ticks already queued for this runnable before the new schedule is posted.
            counter.handler.removeCallbacks(counter.runnable)
            counter.textView!!.text = "" + counter.startCount
            counter.textView!!.visibility = View.VISIBLE
            // count is reset to startCount so the ticks count down from the number just shown.
            counter.count = counter.startCount
            counter.handler.post(counter.runnable)
            // With startCount 3 the loop covers 1 to 4. Together with the immediate post, the
            // runnable runs at 0, 1, 2, 3 and 4 seconds, five runs in all.
            for (second in 1..counter.startCount + 1) {
                counter.handler.postDelayed(counter.runnable, second * 1000L)
            }
        }
    }

    /**
     *  This will show the Notification, and force the service in
     *  to the foreground so that it won't be killed.
     */
    fun showNotification(installStock: Boolean) {
        // The shared filterActive flag makes register(this) run once per activation. onDestroy
        // calls unregister and clears the flag.
        if (!FilterUtils.filterActive) {
            register(this)
            FilterUtils.filterActive = true
        }
        // Notification id 1 is shared with onNotificationUpdate and onProfileUpdated, so each of
        // them replaces this same notification.
        startForeground(1, notification.buildNotification())
    }

    override fun onCreate() {
        super.onCreate()
        logger.e("onCreate")

        filter = OverlayView(this)
        notification = NotificationHelper(this)
        // The animator starts from the current overlay profile. Each frame goes through
        // ProfileEvaluator and is passed to FilterUpdateListener.
        animator = ValueAnimator.ofObject(
            ProfileEvaluator(),
            filter.profile
        )
        animator.addUpdateListener(FilterUpdateListener(this))

        receiver = NotificationActionReceiver()
        // Only broadcasts with exactly this action reach the receiver. From API 33 it is
        // registered as not exported.
        val actionFilter = IntentFilter("bluelightfilter.bundle.key.FLAction")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, actionFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, actionFilter)
        }

        simpleNotificationListener = this
        // Routes notification taps and consent results from the receiver back to this service.
        receiver?.callback = this
    }

    override fun onDestroy() {
        logger.e("onDestroy")
        // Teardown order: unregister, clear the active flag, destroy the overlay, stop the
        // executor, then unregister the receiver registered in onCreate.
        unregister(this)
        if (FilterUtils.filterActive) {
            logger.warn("Service killed while filter was on!")
            FilterUtils.filterActive = false
        }
        filter.onDestroy()
        executor.shutdownNow()
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {  return null  }

    @Subscribe
    fun onNotificationUpdate(event: NotificationItemsChangedEvent) {
        logger.e("FilterService  onNotificationUpdate...")
        // A new helper is built so the rebuilt notification reflects the changed items.
        notification = NotificationHelper(this)
        startForeground(1, notification.buildNotification())
    }

    /** A preset picked on the dashboard (its index already stored) relabels the Colour slot. */
    @Subscribe
    fun onColorChanged(event: ColorChangedEvent) = onNotificationUpdate(NotificationItemsChangedEvent())

    /**
     * Sets the profile directly with no animation, then reposts the notification so it matches.
     */
    @Subscribe
    fun onProfileUpdated(profile: FilterProfile) {
        logger.e("FilterService  onProfileUpdated..." + profile)
        filter.profile = profile
        startForeground(1, notification.buildNotification())
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        logger.e("onStartCommand($intent, $flags, $startId)")

        // canDrawOverlays exists only from API 23, hence the version check. stopForeground(false)
        // keeps the notification shown, and START_NOT_STICKY stops the system from restarting the
        // service.
        if (FilterUtils.isSdkAtLeast(Build.VERSION_CODES.M) && !Settings.canDrawOverlays(FilterUtils.appInstance)) {
            logger.e("Overlay permission denied.")
            EventBus.getDefault().post(OverlayPermissionDeniedEvent())
            stopForeground(false)
            return START_NOT_STICKY
        }

        val commandName = intent.getStringExtra("jmstudios.bundle.key.command")
        NotificationCommand.logger.e("Recieved flag: $commandName")
        // A missing extra fails the !! with NullPointerException. A name that is not a
        // NotificationCommand constant makes valueOf throw IllegalArgumentException.
        val command =
            NotificationCommand.valueOf(commandName!!)

        // The target is either the stored settings or the "off" form of the current profile,
        // depending on the command.
        val profile =
            if (command.usesStoredSettings()) FilterUtils.loadSettings() else filter.profile.off
        animator.setObjectValues(filter.profile, profile)

        // Shorten the animation by how far a running animation has already progressed.
        val fraction = if (animator.isRunning) animator.animatedFraction else 1F
        // For example, a command duration of 1000 ms during a run at fraction 0.4 gives 400 ms.
        // With no run in progress the fraction is 1, so it gives the full 1000 ms.
        animator.duration = (fraction * command.duration).toLong()

        // Listeners are cleared first so that only the current command's FilterAnimationListener
        // reacts when this animation ends.
        animator.removeAllListeners()
        animator.addListener(FilterAnimationListener(command, this))

        logger.e("Animating from ${filter.profile} to $profile in ${animator.duration}")
        animator.start()

        return START_NOT_STICKY
    }
}
