/*
 * Builds the ongoing, minimum-priority notification for the filter, using a custom RemoteViews
 * layout with three or four shortcut slots. Preferences and labels are read once, when the helper
 * is constructed. buildNotification creates the channel when it is missing, inflates and fills the
 * layout, and builds the notification. bindClickAction attaches a PendingIntent to each slot,
 * choosing the target from the item's action or from which stored label the item's label equals.
 * The filled remoteViews is cached on the instance, so later calls reuse it and ignore preference
 * changes made after construction.
 */
package app.filter.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ralrovo.bluelightfilter.MainActivity
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.activity.NotificationBlankActivity
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import app.countdown.NotificationItem
import app.common.FilterUtils
import app.common.LoggingBase
import app.ui.shape.equalsNullable

class NotificationHelper(val context: Context) {

    companion object : LoggingBase()

    private var remoteViews: RemoteViews? = null
    /**
     * Each toggle below decides whether its shortcut joins the slot list; only the settings
     * shortcut defaults to off.
     */
    private val showNotification: Boolean = FilterUtils.getBooleanPref(
        FilterUtils.getResourceString(
            R.string.pref_key_Notification_Show_Notification
        ), true
    )
    private val colorFilter: Boolean = FilterUtils.getBooleanPref(
        FilterUtils.getResourceString(
            R.string.pref_key_notification_color_filter
        ), true
    )
    private val batterySaving: Boolean = FilterUtils.getBooleanPref(
        FilterUtils.getResourceString(
            R.string.pref_key_notification_battery_saving
        ), true
    )
    private val settingsEnabled: Boolean = FilterUtils.getBooleanPref(
        FilterUtils.getResourceString(
            R.string.pref_key_notification_setting
        ), false
    )
    private val screenshotEnabled: Boolean = FilterUtils.getBooleanPref(
        FilterUtils.getResourceString(
            R.string.pref_key_screenshot_filter_Type
        ), true
    )

    /**
     * Values of 3 or less select the three-slot layout; anything higher selects the four-slot
     * layout and allows a fourth item.
     */
    private val notificationCount: Int = FilterUtils.getIntPref(
        FilterUtils.getResourceString(R.string.pref_key_notification_count),
        4
    )

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val turnOffLabel = context.resources.getString(R.string.noti_turn_off)
    /**
     * Used as the color item's action, not its label; a non-empty action is what sends that slot's
     * click to MainActivity.
     */
    private val colorFilterLabel: String = "ColorFilter"
    private val batterySavingLabel: String = context.resources.getString(R.string.noti_saving)
    private val screenshotLabel: String = context.resources.getString(R.string.screenshot)
    private val settingsLabel: String = context.resources.getString(R.string.activity_settings)


    /**
     * The request code keeps PendingIntents for different slots apart; with FLAG_UPDATE_CURRENT, a
     * later intent with the same code replaces the extras of the existing one.
     */
    private fun createActivityIntent(id: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    //======================================================================================================
    fun buildNotification(): Notification {

        val channelID = FilterUtils.getResourceString(R.string.notification_channel_overlay_id)
        // Channels exist only from Android O, and creation is skipped when the id is already
        // registered, so repeated calls do not recreate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                channelID
            ) == null
        ) {
            val name =
                FilterUtils.getResourceString(R.string.notification_channel_overlay_name)
            val description =
                FilterUtils.getResourceString(R.string.notification_channel_overlay_description)

            val mChannel =
                NotificationChannel(channelID, name, NotificationManager.IMPORTANCE_MIN)
            mChannel.description = description
            notificationManager.createNotificationChannel(mChannel)
        }


        var builder: NotificationCompat.Builder =
            NotificationCompat.Builder(
                context,
                FilterUtils.getResourceString(R.string.notification_channel_overlay_id)
            )


            // The layout is filled only on the first call; later calls on this helper hand the
            // same cached views to the builder.
            if (remoteViews == null) {
                var custom: Boolean = false
                // Example: with the default count of 4 the flag stays false and the four-slot
                // layout is used; a stored 3 switches to the three-slot layout.
                if (notificationCount <= 3) {
                    custom = true
                }
                if (custom == true) {
                    remoteViews = RemoteViews(context.packageName, R.layout.custom_running_notification_three)
                } else if (custom == false) {
                    remoteViews = RemoteViews(context.packageName, R.layout.custom_running_notification)
                }

                // Insertion order sets the slot order: turn-off, color, battery saving,
                // screenshot, settings.
                var adapterList: MutableList<NotificationItem> = mutableListOf()
                if (showNotification) {
                    adapterList.add(NotificationItem(R.drawable.ic_bluelight, turnOffLabel, ""))

                }
                if (colorFilter) {
                    // Defaults to 3, the daylight profile; an unknown stored value also falls back
                    // to daylight through the else branch.
                    val colorProfile =
                        FilterUtils.getIntPref(
                            FilterUtils.getResourceString(R.string.pref_key_color),
                            3
                        )
                    var icon: Int
                    var label: String
                    when (colorProfile) {
                        3 -> {
                            icon = R.drawable.ic_daylight_notification
                            label = context.getString(R.string.dayLight_notification)
                        }
                        0 -> {
                            icon = R.drawable.ic_candle_notification
                            label = context.getString(R.string.candle_notification)
                        }
                        7 -> {
                            icon = R.drawable.ic_fire_notification
                            label = context.getString(R.string.fire)
                        }

                        1 -> {
                            icon = R.drawable.ic_sunlight_notification
                            label =
                                context.getString(R.string.sunlight_notification)
                        }
                        2 -> {
                            icon = R.drawable.ic_halogen_notification
                            label =
                                context.getString(R.string.hologen_notification)
                        }
                        4 -> {
                            icon = R.drawable.ic_florescent_notification
                            label =
                                context.getString(R.string.florescent_notification)
                        }

                        5 -> {
                            icon = R.drawable.ic_incandescment_notification
                            label =
                                context.getString(R.string.incandescment_notification)
                        }

                        6 -> {
                            icon = R.drawable.ic_dim_incandescment_notification
                            label =
                                context.getString(R.string.dim_incandescment_notification)
                        }

                        else -> {
                            icon = R.drawable.ic_daylight_notification
                            label =
                                context.getString(R.string.dayLight_notification)
                        }
                    }
                    // The label shows the current profile's name, while the non-empty action
                    // routes the click to MainActivity no matter which profile is shown.
                    adapterList.add(
                        NotificationItem(
                            icon,
                            label,
                            colorFilterLabel
                        )
                    )

                }

                if (batterySaving) {
                    adapterList.add(
                        NotificationItem(
                            R.drawable.ic_battery_saving,
                            batterySavingLabel,
                            ""
                        )
                    )
                }

                if (screenshotEnabled) {
                    adapterList.add(
                        NotificationItem(
                            R.drawable.ic_screenshot,
                            screenshotLabel,
                            ""
                        )
                    )
                }

                if (settingsEnabled) {
                    adapterList.add(
                        NotificationItem(
                            R.drawable.ic_settings_notification_24dp,
                            settingsLabel,
                            ""
                        )
                    )
                }
                if (remoteViews != null) {

                    // Slots are filled from the front of the list, consuming one item each
                    if (adapterList.size > 2) {
                        // The three slots need at least three items; with two or fewer, no slot is
                        // filled. Example: with the default preferences the list holds turn-off,
                        // color, battery saving and screenshot, so a count of 4 fills all four
                        // slots, while a count of 3 leaves screenshot out.
                        val item1 = adapterList[0]

                        remoteViews!!.setTextViewText(R.id.tv_notification_1, item1.label)
                        remoteViews!!.setImageViewResource(R.id.mg_notification_1, item1.icon)
                        logger.logDebug("click on notification icon..11" + item1.label)
                        bindClickAction(R.id.ll_1, item1.label, item1.action)
                        // Removing the head moves the next item to index 0, so each slot reads the
                        // same index.
                        adapterList.removeAt(0)


                        val item2 = adapterList[0]

                        remoteViews!!.setTextViewText(R.id.tv_notification_2, item2.label)
                        remoteViews!!.setImageViewResource(R.id.mg_notification_2, item2.icon)
                        logger.logDebug("click on notification icon..22" + item2.label)
                        bindClickAction(R.id.ll_2, item2.label, item2.action)
                        adapterList.removeAt(0)


                        val item3 = adapterList[0]
                        remoteViews!!.setTextViewText(R.id.tv_notification_3, item3.label)
                        remoteViews!!.setImageViewResource(R.id.mg_notification_3, item3.icon)
                        logger.logDebug("click on notification icon..333" + item3.label)
                        bindClickAction(R.id.ll_3, item3.label, item3.action)
                        adapterList.removeAt(0)


                        // The fourth slot is filled only for the four-slot layout. Items left over
                        // after the last slot are never shown, for example settings when all five
                        // toggles are on.
                        if (notificationCount > 3) {
                            if (adapterList.size > 0) {
                                val item4 = adapterList[0]
                                remoteViews!!.setTextViewText(R.id.tv_notification_4, item4.label)
                                remoteViews!!.setImageViewResource(R.id.mg_notification_4, item4.icon)
                                logger.logDebug("click on notification icon..444" + item4.label)
                                bindClickAction(R.id.ll_4, item4.label, item4.action)
                                adapterList.removeAt(0)
                            }
                        }


                    }

                }


            }
            // Both setContent and setCustomContentView receive the same views. Ongoing keeps the
            // user from swiping the notification away.
            builder.setSmallIcon(R.drawable.status_app_icon)
            builder.setContent(remoteViews)
            builder.setOngoing(true)
            builder.setCustomContentView(remoteViews)
            builder.color = ContextCompat.getColor(context, R.color.colorPrimary)
            // Priority only affects devices below Android O; from O on, the channel's minimum
            // importance applies instead.
            builder.priority = Notification.PRIORITY_MIN
        return builder.build()
    }

    /**
     * Expects remoteViews to be set already, which buildNotification guarantees before calling
     * this. Branches are tried in order, so the action check wins over any label match. An item
     * with an empty action and a label equal to none of the stored labels gets no click handler.
     */
    private fun bindClickAction(view: Int, title: String, action: String) {
        logger.logDebug("click on notification icon.." + title + "  " + (action.isEmpty()))

        if (action.isNotEmpty()) {
            var intent = FilterUtils.newIntentFor(MainActivity::class)
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity on the task is brought to
            // the front and receives the intent through onNewIntent, instead of a new instance
            // being stacked.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Marks the launch as coming from the color shortcut, so MainActivity can tell it
            // apart from a normal start.
            intent.putExtra(FilterUtils.colorNotificationExtra, true)
            remoteViews!!.setOnClickPendingIntent(
                view,
                createActivityIntent(1000 * 4, intent)
            )
        } else if (title == (turnOffLabel)) {

            // Sent to a service through getService, not opened as an activity, so turning the
            // filter off does not open any screen.
            val intent = NotificationCommand.OFF.toIntent()
            remoteViews!!.setOnClickPendingIntent(
                view, PendingIntent.getService(
                    context, 1000 * 5, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

        } else if (title == (settingsLabel)) {

            val intent = FilterUtils.newIntentFor(SettingsActivity::class)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            remoteViews!!.setOnClickPendingIntent(
                view,
                createActivityIntent(1000, intent)
            )

        } else if (title == (screenshotLabel)) {

            // Opens NotificationBlankActivity with the action-type extra below, under its own
            // request code.
            var intent = Intent(context, NotificationBlankActivity::class.java)
            intent.putExtra("bluelightfilter.bundle.key.FLAction_Type", 10)
            logger.logWarning("click on notification icon notification.." + 10)

            remoteViews!!.setOnClickPendingIntent(
                view,
                createActivityIntent(20, intent)
            )

        } else if (title == (batterySavingLabel)) {
            // Below Lollipop the battery slot gets no click handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                var intent: Intent
                // When equalsNullable matches the manufacturer to "xiaomi", the MIUI power manager
                // action is used instead of the standard battery saver settings action.
                if (!equalsNullable("xiaomi", Build.MANUFACTURER, true)) {
                    intent = Intent("android.settings.BATTERY_SAVER_SETTINGS")
                } else {
                    intent = Intent("miui.intent.action.POWER_MANAGER")
                }

                remoteViews!!.setOnClickPendingIntent(
                    view,
                    createActivityIntent(6000, intent)
                )

            }


        }


    }

//==============================================================================================================
}
