/*
 * Builds the ongoing notification for the filter service, using a custom layout of up to four
 * shortcut buttons chosen from preferences. The preferences and labels are read once, when the
 * object is created. buildNotification makes sure the channel exists, fills the cached RemoteViews
 * only on its first call, and wraps the views in a minimum-priority notification. For each filled
 * slot, handleClick binds a PendingIntent chosen by the entry's labels.
 */
package app.service.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.provider.Settings
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.NotificationBlankActivity
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import app.model.NotificationProfile
import app.ui.decor.AppLog
import app.ui.decor.AppUtils
import app.ui.decor.BaseCompanion
import app.ui.decor.EmptyCallbackR
import app.ui.decor.EventBus

class  FilterNotification(val context: Context) {

    /**
     * Built on the first buildNotification call and reused afterwards, so later calls do not
     * refill the slots. The non-null assertions in handleClick rely on this field being set first.
     */
    private var remoteViews: RemoteViews? = null

    companion object : BaseCompanion() {
    }

    /**
     * All toggles and the slot count are read once here, so a preference changed later only shows
     * in a new instance. Defaults: turn-off, color, battery and screenshot on, settings off, four
     * slots.
     */
    private val showNotification: Boolean = AppUtils.getBoolean(AppUtils.getString(R.string.pref_key_Notification_Show_Notification), true)
    private val colorFilterEnabled: Boolean = AppUtils.getBoolean(AppUtils.getString(R.string.pref_key_notification_color_filter), true)
    private val batterySaving: Boolean = AppUtils.getBoolean(AppUtils.getString(R.string.pref_key_notification_battery_saving), true)
    private val settingEnabled: Boolean = AppUtils.getBoolean(AppUtils.getString(R.string.pref_key_notification_setting), false)
    private val screenshotFilter: Boolean = AppUtils.getBoolean(AppUtils.getString(R.string.pref_key_screenshot_filter_Type), true)
    private val notificationCount: Int = AppUtils.getInt(AppUtils.getString(R.string.pref_key_notification_count), 4)
    /**
     * These labels also act as keys: handleClick compares an entry's text with them to choose its
     * action. If two labels were equal, the first matching branch would win.
     */
    private val turnOffLabel = context.resources.getString(R.string.noti_turn_off)
    /**
     * Marks the color entry. Only that entry carries a non-empty third value, and handleClick
     * checks it before any label comparison.
     */
    private val colorFilterTitle = "ColorFilter"
    private val savingLabel = context.resources.getString(R.string.noti_saving)
    private val screenshotLabel = context.resources.getString(R.string.screenshot)
    private val settingsLabel = context.resources.getString(R.string.activity_settings)

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun buildNotification(): Notification {

        val notificationBuilder: NotificationCompat.Builder

        val notificationChannelID = AppUtils.getString(R.string.notification_channel_overlay_id)
        // Channels exist only from API 26. The channel is created when the lookup returns null,
        // with minimum importance so that it stays quiet.
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            val notificationChannel = notificationManager.getNotificationChannel(notificationChannelID)
            if (notificationChannel == null) {
                val channelName = AppUtils.getString(R.string.notification_channel_overlay_name)
                val channelDescription = AppUtils.getString(R.string.notification_channel_overlay_description)
                val channel = NotificationChannel(notificationChannelID, channelName, NotificationManager.IMPORTANCE_MIN)
                channel.description = channelDescription
                notificationManager.createNotificationChannel(channel)
            }
        }


        notificationBuilder = NotificationCompat.Builder(context, AppUtils.getString(R.string.notification_channel_overlay_id))

        if (remoteViews == null) {

            // A count of 3 or less picks the three-slot layout. Any larger value, including the
            // default 4, picks the four-slot layout.
            val LAYOUT_NOTIFICATION_THREE = notificationCount <= 3

            if (LAYOUT_NOTIFICATION_THREE) {
                remoteViews = RemoteViews(context.packageName, R.layout.custom_running_notification_three)

            } else {

                remoteViews = RemoteViews(context.packageName, R.layout.custom_running_notification)
            }
            // Entries are added in a fixed order (turn off, color, battery saving, screenshot,
            // settings), disabled ones are skipped, and slots are filled from the front. With the
            // defaults, slots 1 to 4 get turn off, daylight color, saving and screenshot.
            val notificationProfileList: MutableList<NotificationProfile> = ArrayList<NotificationProfile>()


            if (showNotification) {
                notificationProfileList.add(NotificationProfile(R.drawable.ic_bluelight, turnOffLabel, ""))
            }

            if (colorFilterEnabled) {
                // Levels 0 to 7 each map to a light type. Any other value, like the default 3,
                // gives daylight. The text mapping below lists the same levels, so the icon and
                // text stay in step.
                val colorLevel = AppUtils.getInt(AppUtils.getString(R.string.pref_key_color), 3)
                val notificationIcons: Int = when (colorLevel) {

                    0 -> R.drawable.ic_candle_notification
                    2 -> R.drawable.ic_halogen_notification
                    7 -> R.drawable.ic_fire_notification
                    3 -> R.drawable.ic_daylight_notification
                    1 -> R.drawable.ic_sunlight_notification
                    4 -> R.drawable.ic_florescent_notification
                    5 -> R.drawable.ic_incandescment_notification
                    6 -> R.drawable.ic_dim_incandescment_notification
                    else -> R.drawable.ic_daylight_notification

                }

                val notificationText: String = when (colorLevel) {

                    0 -> AppUtils.appContext.getString(R.string.candle_notification)
                    2 -> AppUtils.appContext.getString(R.string.hologen_notification)
                    7 -> AppUtils.appContext.getString(R.string.fire)
                    3 -> AppUtils.appContext.getString(R.string.dayLight_notification)
                    1 -> AppUtils.appContext.getString(R.string.sunlight_notification)
                    4 -> AppUtils.appContext.getString(R.string.florescent_notification)
                    5 -> AppUtils.appContext.getString(R.string.incandescment_notification)
                    6 -> AppUtils.appContext.getString(R.string.dim_incandescment_notification)
                    else -> AppUtils.appContext.getString(R.string.dayLight_notification)

                }


                notificationProfileList.add(NotificationProfile(notificationIcons, notificationText, colorFilterTitle))
            }

            if (batterySaving) {

                notificationProfileList.add(NotificationProfile(R.drawable.ic_battery_saving, savingLabel, ""))
            }
            if (screenshotFilter) {

                notificationProfileList.add(NotificationProfile(R.drawable.ic_screenshot, screenshotLabel, ""))

            }
            if (settingEnabled) {

                notificationProfileList.add(NotificationProfile(R.drawable.ic_settings_notification_24dp, settingsLabel, ""))

            }



            // Slots are filled only when at least three entries are enabled; with fewer, the
            // layout keeps its default views and gets no click handlers. Each fill reads index 0
            // and then removes it, so the list acts as a queue.
            if (remoteViews != null && notificationProfileList.size > 2) {


                remoteViews!!.setTextViewText(R.id.tv_notification_1, notificationProfileList[0].notificationText)
                remoteViews!!.setImageViewResource(R.id.mg_notification_1, notificationProfileList[0].notificationIcon)


                AppLog.log(TAG, "click on notification icon..11" + notificationProfileList[0].notificationText)
                handleClick(R.id.ll_1, notificationProfileList[0].notificationText, notificationProfileList[0].colorFilterNotification)
                notificationProfileList.removeAt(0)


                remoteViews!!.setTextViewText(R.id.tv_notification_2, notificationProfileList[0].notificationText)
                remoteViews!!.setImageViewResource(R.id.mg_notification_2, notificationProfileList[0].notificationIcon)

                AppLog.log(TAG, "click on notification icon..22" + notificationProfileList[0].notificationText)

                handleClick(R.id.ll_2, notificationProfileList[0].notificationText, notificationProfileList[0].colorFilterNotification)
                notificationProfileList.removeAt(0)


                remoteViews!!.setTextViewText(R.id.tv_notification_3, notificationProfileList[0].notificationText)
                remoteViews!!.setImageViewResource(R.id.mg_notification_3, notificationProfileList[0].notificationIcon)
                AppLog.log(TAG, "click on notification icon..333" + notificationProfileList[0].notificationText)

                handleClick(R.id.ll_3, notificationProfileList[0].notificationText, notificationProfileList[0].colorFilterNotification)
                notificationProfileList.removeAt(0)

                // The fourth slot is used only by the four-slot layout and only if an entry is
                // left. Entries beyond the last slot are dropped: with all five enabled and a
                // count of 4, settings never shows.
                if (notificationCount > 3 && notificationProfileList.size > 0) {

                    remoteViews!!.setTextViewText(R.id.tv_notification_4, notificationProfileList[0].notificationText)
                    remoteViews!!.setImageViewResource(R.id.mg_notification_4, notificationProfileList[0].notificationIcon)

                    AppLog.log(TAG, "click on notification icon..444" + notificationProfileList[0].notificationText)

                    handleClick(R.id.ll_4, notificationProfileList[0].notificationText, notificationProfileList[0].colorFilterNotification)

                    notificationProfileList.removeAt(0)
                }
            }
        }

        notificationBuilder.setSmallIcon(R.drawable.status_app_icon)
        notificationBuilder.setContent(remoteViews)


        // Ongoing keeps the notification from being swiped away. Minimum priority matches the
        // channel's importance on versions without channels.
        notificationBuilder.setOngoing(true)
        notificationBuilder.setCustomContentView(remoteViews)
        notificationBuilder.setColor(ContextCompat.getColor(AppUtils.appContext, R.color.colorPrimary))
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN)

        return notificationBuilder.build()


    }


    /**
     * Binds the click target for one slot. The color entry is recognized by its title and the
     * others by matching their text to a label. An entry that matches none, or battery saving
     * below API 21, gets no click handler.
     */
    private fun handleClick(viewId: Int, notificationText: String, colorFilterNotification: String) {

        AppLog.log(TAG, "click on notification icon.." + notificationText + "  " + colorFilterNotification.isEmpty())

        if (colorFilterNotification.isNotEmpty()) {
            // Single-top plus clear-top brings an existing MainActivity forward instead of
            // stacking a new one. The extra marks the launch as coming from the notification.
            val colorIntent = AppUtils.createIntent(MainActivity::class)
            colorIntent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            colorIntent.putExtra(AppUtils.EXTRA_FROM_NOTIFICATION, true)
            remoteViews!!.setOnClickPendingIntent(viewId, getActivityPendingIntent(4000, colorIntent))

        } else if (notificationText == turnOffLabel) {
            // The off command goes to a service rather than an activity, with request code 5000.
            val blueLightOFFIntent = FilterCommand.OFF.toIntent()
            remoteViews!!.setOnClickPendingIntent(viewId, PendingIntent.getService(context, 5000, blueLightOFFIntent, PendingIntent.FLAG_UPDATE_CURRENT))

            // This event is posted while the notification is being built, not when the button is
            // tapped.
            EventBus.post(EmptyCallbackR())

        } else if (notificationText == settingsLabel) {

            val settingsIntent = AppUtils.createIntent(SettingsActivity::class)
            settingsIntent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            remoteViews!!.setOnClickPendingIntent(viewId, getActivityPendingIntent(1000, settingsIntent))
        } else if (notificationText == screenshotLabel) {
            val screenShotIntent = Intent(context, NotificationBlankActivity::class.java)
            // The blank activity receives action type 10 under this key.
            screenShotIntent.putExtra("bluelightfilter.bundle.key.FLAction_Type", 10)
            AppLog.debug(TAG, "click on notification icon notification..10")
            remoteViews!!.setOnClickPendingIntent(viewId, getActivityPendingIntent(20, screenShotIntent))
        } else if (notificationText == savingLabel) {

            val batteryIntent: Intent?
            if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {


                // Xiaomi devices get a vendor power-manager action, and all other devices open the
                // standard battery saver settings.
                batteryIntent = if ("xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
                    Intent("miui.intent.action.POWER_MANAGER")
                } else {
                    Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
                }
                remoteViews!!.setOnClickPendingIntent(viewId, getActivityPendingIntent(6000, batteryIntent))
            }


        }
    }

    /**
     * Creates a pending intent with specified request code and intent
     */
    private fun getActivityPendingIntent(requestCode: Int, intent: Intent): PendingIntent {
        // Each caller passes its own request code (4000, 1000, 20, 6000), so the slots'
        // PendingIntents stay separate. FLAG_UPDATE_CURRENT replaces the extras of an existing
        // matching PendingIntent instead of keeping the old ones.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
