/*
 * Shows and edits the filter settings: a weekly schedule with start and stop times and day
 * toggles, the set of items shown in the notification, and whether screenshots are taken with or
 * without the filter. Most controls are views whose selected state mirrors a boolean in the
 * FilterUtils preferences. onViewCreated reads those preferences to set the initial state, then
 * wires this fragment or small listener objects as handlers. onClick refuses to turn an item on
 * when four or more are enabled, or off when exactly three are; otherwise it writes the flipped
 * preference, adjusts the stored item count and posts NotificationItemsChangedEvent. Schedule
 * edits post ScheduleChangedEvent, which onScheduleChanged turns into
 * NotificationCommand.setActive while the fragment is registered between onResume and onPause.
 */
package app.filter.ui

import android.app.TimePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.base.ui.BaseActivity
import app.base.ui.BaseFragment
import app.common.NotificationItemsChangedEvent
import app.common.ScheduleChangedEvent
import app.common.FilterUtils
import app.common.FilterUtils.getBooleanPref
import app.common.FilterUtils.getIntPref
import app.common.FilterUtils.getStringPref
import app.common.FilterUtils.isInSchedule
import app.common.FilterUtils.putBooleanPref
import app.common.FilterUtils.putIntPref
import app.common.register
import app.common.unregister
import app.filter.notification.NotificationCommand
import app.countdown.ColorPreset
import app.ui.shape.logFragmentEvent
import com.ralrovo.bluelightfilter.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

/**
 * Serves as the click listener for the notification-item buttons and both time labels, and as the
 * checked-change listener for the two screenshot radio buttons; each day row gets its own listener
 * object instead.
 */
class SettingsFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Nullable and used with ?. because it is looked up with a nullable cast; this section is
     * visible only while the capture-screen item is on, and at setup only if permissions are also
     * granted.
     */
    var screenFilterTypeLayout: LinearLayout? = null
    lateinit var scrollView: ScrollView
    lateinit var radioButtonWithFilter: RadioButton
    lateinit var radioButtonWithoutFilter: RadioButton
    /**
     * These checkBox fields are plain Buttons, so on or off is shown through isSelected rather
     * than a checked state.
     */
    lateinit var checkBoxCaptureScreen: Button
    lateinit var checkBoxShowNotification: Button
    lateinit var checkBoxColorFilter: Button
    lateinit var checkBoxBatterySaver: Button
    lateinit var checkBoxSetting: Button
    /**
     * Holds "HH:MM" text read in onViewCreated; showTimePicker splits it on the colon, so it needs
     * two integer parts or parsing throws.
     */
    lateinit var customStartTime: String
    lateinit var customStopTime: String
    lateinit var textViewStartTime: TextView
    lateinit var textViewStopTime: TextView
    /**
     * Read from preferences on every access, defaulting to true. This key decides whether the
     * capture-screen item is on; it is separate from pref_key_screenshot_filter, which holds the
     * with/without radio choice.
     */
    private val isScreenshotFilterEnabled: Boolean
        get() {
            val key = getString(R.string.pref_key_screenshot_filter_Type)
            return getBooleanPref(key, true)
        }

    /**
     * Cleared in onDestroyView so that no cached View outlives the view hierarchy.
     */
    private val viewsById = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * Here flag is the current value, and the opposite is stored under prefKey in the private
     * FilterUtils.PREFS_NAME file. The view's selection always matches the value just written.
     */
    fun togglePref(view: View, flag: Boolean, prefKey: String) {
        // Both branches write to the same private preferences file. apply() commits to memory at
        // once and to disk in the background, so the event posted below already sees the new
        // value.
        when {
            flag -> {
                view.isSelected = false
                val sharedPrefs =
                    requireContext().getSharedPreferences(FilterUtils.PREFS_NAME, Context.MODE_PRIVATE)
                val editor = sharedPrefs.edit()
                editor.putBoolean(prefKey, false)
                editor.apply()
            }

            !flag -> {
                view.isSelected = true
                val sharedPrefs =
                    requireContext().getSharedPreferences(FilterUtils.PREFS_NAME, Context.MODE_PRIVATE)
                val editor = sharedPrefs.edit()
                editor.putBoolean(prefKey, true)
                editor.apply()
            }
        }
        // Posted after the write, so onScheduleChanged (while this fragment is subscribed)
        // recomputes the notification state from the updated preference.
        val component = ScheduleChangedEvent()

        EventBus.getDefault().post(component)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Both buttons are set explicitly to keep them mutually exclusive. Unchecking the other
        // button calls this method again with isChecked false, which skips the write but still
        // logs that button's event. For example, choosing "with filter" logs both events.
        when(buttonView?.id) {
            R.id.rb_with_filter -> {
                if (isChecked) {
                    val key = getString(R.string.pref_key_screenshot_filter)
                    putBooleanPref(key, true)
                    radioButtonWithFilter.isChecked = true
                    radioButtonWithoutFilter.isChecked = false
                }
                logFragmentEvent(this,"FIREBASE_SETTING_SCREENSHOT_WITH_FILTER")
            }
            R.id.rb_without_filter -> {
                if (isChecked) {
                    val key = getString(R.string.pref_key_screenshot_filter)
                    putBooleanPref(key, false)
                    radioButtonWithFilter.isChecked = false
                    radioButtonWithoutFilter.isChecked = true
                }
                logFragmentEvent(this,"FIREBASE_SETTING_SCREENSHOT_WITHOUT_FILTER")
            }
        }
    }

    fun showTimePicker(
        _prefStartTime: String,
        startOrStopTime: String,
        textViewTime: TextView,
        is24: Boolean
    ) {
        // The first two parts of the split seed the dialog; for "23:59" the hour is 23 and the
        // minute 59. A value without a colon, or with non-numeric parts, throws here.
        val hourAndMinute = _prefStartTime.split(":")
        val hour = hourAndMinute[0].toInt()
        val minute = hourAndMinute[1].toInt()

        val datetime = Calendar.getInstance()

        datetime.set(Calendar.HOUR_OF_DAY, hour)
        datetime.set(Calendar.MINUTE, minute)

        // ScheduleTimeSetListener receives this fragment, the label to update and the preference
        // key for start or stop, so one listener class serves both times.
        val timePicker = TimePickerDialog(
            activity, ScheduleTimeSetListener(this, textViewTime, startOrStopTime), hour, minute, is24
        )
        timePicker.setTitle("Select Time")
        timePicker.show()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing only while resumed means schedule events posted while the fragment is paused
        // are not handled here.
        activity?.setTitle(R.string.activity_settings)
        register(this)
    }

    override fun onPause() {
        // Unregisters before super.onPause, mirroring the registration in onResume.
        unregister(this)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no times are stored, the defaults cover the whole day, from 00:00 to 23:59.
        val prefStartTime = resources.getString(R.string.pref_key_start_time)
        customStartTime = getStringPref(prefStartTime, "00:00")
        val prefStopTime = resources.getString(R.string.pref_key_stop_time)
        customStopTime = getStringPref(prefStopTime, "23:59")
        val llMonday = view.findViewById(R.id.ll_monday) as LinearLayout
        val llTuesday = view.findViewById(R.id.ll_tuesday) as LinearLayout
        val llWed = view.findViewById(R.id.ll_wed) as LinearLayout
        val llThursday = view.findViewById(R.id.ll_thrusday) as LinearLayout
        val llFriday = view.findViewById(R.id.ll_friday) as LinearLayout
        val llsaturay = view.findViewById(R.id.ll_sat) as LinearLayout
        val llsunday = view.findViewById(R.id.ll_sunday) as LinearLayout

        val tvMonday = view.findViewById(R.id.tv_monday) as TextView
        val tvTuesday = view.findViewById(R.id.tv_tuesday) as TextView
        val tvwednesday = view.findViewById(R.id.tv_wednesday) as TextView
        val tvThrusday = view.findViewById(R.id.tv_thrusday) as TextView
        val tvFriday = view.findViewById(R.id.tv_friday) as TextView
        val tvSat = view.findViewById(R.id.tv_sat) as TextView
        val tvSunday = view.findViewById(R.id.tv_sunday) as TextView
        textViewStartTime = view.findViewById(R.id.tv_starttimeValue) as TextView
        textViewStopTime = view.findViewById(R.id.tv_stoptimeValue) as TextView
        // Each label shows the 24-hour time plus a suffix from formatAmPm of the hour; the
        // defaults appear as "00:00 AM" and "23:59 PM".
        textViewStartTime.text = customStartTime + " " + formatAmPm(customStartTime.split(":")[0].toInt())
        textViewStopTime.text = customStopTime + " " + formatAmPm(customStopTime.split(":")[0].toInt())
        // Every day defaults to selected, so with nothing stored all seven days are on.
        tvMonday.isSelected = getBooleanPref("SCHEDULE_MONDAY", true)
        tvTuesday.isSelected = getBooleanPref("SCHEDULE_TUESDAY", true)
        tvwednesday.isSelected = getBooleanPref("SCHEDULE_WEDNESDAY", true)
        tvThrusday.isSelected = getBooleanPref("SCHEDULE_THRUSDAY", true)
        tvFriday.isSelected = getBooleanPref("SCHEDULE_FRIDAY", true)
        tvSat.isSelected = getBooleanPref("SCHEDULE_SAT", true)
        tvSunday.isSelected = getBooleanPref("SCHEDULE_SUNDAY", true)
        // Each day row gets a listener object holding this fragment and that day's label, rather
        // than going through onClick.
        llMonday.setOnClickListener(ScheduleMondayClickListener(this, tvMonday))
        llTuesday.setOnClickListener(ScheduleTuesdayClickListener(this, tvTuesday))
        llWed.setOnClickListener(ScheduleWednesdayClickListener(this, tvwednesday))
        llThursday.setOnClickListener(ScheduleThursdayClickListener(this, tvThrusday))
        llFriday.setOnClickListener(ScheduleFridayClickListener(this, tvFriday))
        llsaturay.setOnClickListener(ScheduleSaturdayClickListener(this, tvSat))
        llsunday.setOnClickListener(ScheduleSundayClickListener(this, tvSunday))

        scrollView = view.findViewById(R.id.scrollViewLayout) as ScrollView
        // Hidden first; the permission check below decides whether the section becomes visible.
        screenFilterTypeLayout = view.findViewById(R.id.ll_screen_filter_type) as LinearLayout?
        screenFilterTypeLayout?.visibility = View.GONE
        checkBoxCaptureScreen = view.findViewById(R.id.cb_capture_screen) as Button
        checkBoxShowNotification = view.findViewById(R.id.cb_show_notification) as Button
        checkBoxColorFilter = view.findViewById(R.id.cb_color_filter) as Button
        checkBoxBatterySaver = view.findViewById(R.id.cb_battery_saver) as Button
        checkBoxSetting = view.findViewById(R.id.cb_settings) as Button

        // These five buttons and the two time labels are dispatched by id in onClick.
        checkBoxShowNotification.setOnClickListener(this)
        checkBoxBatterySaver.setOnClickListener(this)
        checkBoxColorFilter.setOnClickListener(this)
        checkBoxSetting.setOnClickListener(this)
        checkBoxCaptureScreen.setOnClickListener(this)
        textViewStartTime.setOnClickListener(this)
        textViewStopTime.setOnClickListener(this)

        // Battery saver, show notification and color filter default to true and settings to false,
        // and capture screen defaults to true through isScreenshotFilterEnabled. That makes four
        // items on by default, matching the count default of 4 in onClick.
        val key1 = getString(R.string.pref_key_notification_battery_saving)
        checkBoxBatterySaver.isSelected = getBooleanPref(key1, true)
        val key2 = getString(R.string.pref_key_Notification_Show_Notification)
        checkBoxShowNotification.isSelected = getBooleanPref(key2, true)
        val key3 = getString(R.string.pref_key_notification_color_filter)
        checkBoxColorFilter.isSelected = getBooleanPref(key3, true)
        val key4 = getString(R.string.pref_key_notification_setting)
        checkBoxSetting.isSelected = getBooleanPref(key4, false)
        if (Build.VERSION.SDK_INT >= 21) {
            // Both branches select the capture-screen button from the stored value. The section
            // appears only when permissions are granted as well, so an enabled item without
            // permission shows as selected while its section stays hidden.
            if (isScreenshotFilterEnabled && hasPermissions()) {
                checkBoxCaptureScreen.isSelected = isScreenshotFilterEnabled
                screenFilterTypeLayout?.visibility = View.VISIBLE
            } else {
                checkBoxCaptureScreen.isSelected = isScreenshotFilterEnabled
                screenFilterTypeLayout?.visibility =  View.GONE
            }
        } else {
            // Screen capture is not available before API 21
            val key5 = getString(R.string.pref_key_notification_setting)
            // Forces the settings item on and the capture-screen item off, so with the other
            // defaults four items stay enabled, and hides the whole screenshot row.
            putBooleanPref(key5, true)
            val key6 = getString(R.string.pref_key_screenshot_filter_Type)
            putBooleanPref(key6, false)
            checkBoxSetting.isSelected = true
            view.findViewById<RelativeLayout>(R.id.rl_screenshot).visibility = View.GONE
            checkBoxCaptureScreen.isSelected = isScreenshotFilterEnabled
            screenFilterTypeLayout?.visibility =  View.GONE
        }

        // Listeners are attached before the initial checked states are applied, so the assignments
        // below can call onCheckedChanged, which rewrites the same value and logs an event.
        radioButtonWithFilter = view.findViewById(R.id.rb_with_filter) as RadioButton
        radioButtonWithoutFilter = view.findViewById(R.id.rb_without_filter) as RadioButton
        radioButtonWithFilter.setOnCheckedChangeListener(this)
        radioButtonWithoutFilter.setOnCheckedChangeListener(this)
        val key7 = getString(R.string.pref_key_screenshot_filter)
        // Defaults to false, so with nothing stored "without filter" is checked; the else-if
        // covers the only other case.
        val isWithFilter = getBooleanPref(key7, false)

        if (isWithFilter) {
            radioButtonWithFilter.isChecked = true
            radioButtonWithoutFilter.isChecked = false
        } else if (!isWithFilter) {
            radioButtonWithFilter.isChecked = false
            radioButtonWithoutFilter.isChecked = true
        }
    }

    /**
     * count is the value read in onClick before the tap, so a stored 4 becomes 3. The method
     * clears the preference, hides the section, deselects the button and then posts the change
     * event.
     */
    fun disableCaptureScreenFilter(count: Int) {
        val key = getString(R.string.pref_key_screenshot_filter_Type)
        putBooleanPref(key, false)
        val key6 = getString(R.string.pref_key_notification_count)
        putIntPref(key6, count - 1)
        screenFilterTypeLayout?.visibility = View.GONE
        checkBoxCaptureScreen.isSelected = false
        EventBus.getDefault().post(NotificationItemsChangedEvent())
    }

    /**
     * Mirrors disableCaptureScreenFilter, so a count of 3 becomes 4. The scroll runnable goes
     * through post so that it runs after the newly visible section has been laid out.
     */
    fun enableCaptureScreenFilter(count: Int) {
        screenFilterTypeLayout?.visibility = View.VISIBLE
        scrollView.post(ScrollToBottomRunnable(this))
        val key = getString(R.string.pref_key_screenshot_filter_Type)
        putBooleanPref(key, true)
        val key6 = getString(R.string.pref_key_notification_count)
        putIntPref(key6, count + 1)
        checkBoxCaptureScreen.isSelected = true
        EventBus.getDefault().post(NotificationItemsChangedEvent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views when the view hierarchy is torn down, since the fragment instance
        // can outlive its views.
        clearViewCache()
    }

    fun clearViewCache() {
        viewsById.clear()
    }

    fun updateNotificationItem(
        flag: Boolean,
        count: Int,
        viewText: String,
        view: Button
    ) {
        println("count item counting.." + flag + "  " + count + "  " + viewText)
        // flag is the current value; the item flips and the count moves with it. viewText is used
        // as the preference key. Example: flag true with count 4 stores 3 and false and deselects
        // the button; flag false with count 3 stores 4 and true.
        when {
            flag -> {
                val key6 = getString(R.string.pref_key_notification_count)
                putIntPref(key6, count - 1)
                putBooleanPref(viewText, false)
                view.isSelected = false
            }
            !flag -> {
                val key6 = getString(R.string.pref_key_notification_count)
                putIntPref(key6, count + 1)
                putBooleanPref(viewText, true)
                view.isSelected = true
            }
        }
        // Posted after both writes, so subscribers read the updated count and flag.
        EventBus.getDefault().post(NotificationItemsChangedEvent())
    }

    override fun onClick(view: View?) {
        // Number of items currently shown in the notification
        val key6 = getString(R.string.pref_key_notification_count)
        // Defaults to 4, matching the four items enabled by default. Every item runs the same
        // guard: turning an item on is refused at four or more, and turning one off is refused at
        // exactly three. Example: with 4 items, switching one off leaves 3, and switching a second
        // off is then refused with a toast.
        val count = getIntPref(key6, 4)
        println("count item..." + count)
        when (view?.id) {
            R.id.cb_capture_screen -> {
                val key = getString(R.string.pref_key_screenshot_filter_Type)
                val isCaptureScreen = getBooleanPref(key, true)
                when {
                    !isCaptureScreen && count >= 4 -> {
                        showToastSafely(getString(R.string.maximum_number_notification_item))
                        // Keeps the button unselected so it matches the stored false value that
                        // the tap did not change.
                        checkBoxCaptureScreen.isSelected = false
                        return
                    }
                    isCaptureScreen && count == 3 -> {
                        showToastSafely(getString(R.string.minimum_number_notification_item))
                        return
                    }
                    else -> {
                        println("count item capture screen..." + count + "  " + isCaptureScreen)
                        // Turning the item off happens with or without permission. Turning it on
                        // without permission still enables it, then requests permissions with
                        // request code 4444.
                        val hasPermission = hasPermissions()
                        if (hasPermission) {
                            if (isCaptureScreen) {
                                disableCaptureScreenFilter(count)
                            } else if (!isCaptureScreen) {
                                enableCaptureScreenFilter(count)
                            }
                        } else if (isCaptureScreen) {
                            // Turning the item off needs no permission.
                            disableCaptureScreenFilter(count)
                        } else if (!hasPermission) {
                            // Reached only when permission is missing and the item is off; the
                            // cast requires the host activity to be a BaseActivity.
                            enableCaptureScreenFilter(count)
                            (activity as BaseActivity).requestStoragePermissions(4444)
                        }
                        logFragmentEvent(this,"FIREBASE_SETTING_SCREEN_SHOT")
                    }
                }
            }
            R.id.cb_show_notification -> {
                val key2 = getString(R.string.pref_key_Notification_Show_Notification)
                val isShowNotification = getBooleanPref(key2, true)
                println("count item show notfication..." + count + "  " + isShowNotification)
                when {
                    !isShowNotification && count >= 4 -> {
                        showToastSafely(getString(R.string.maximum_number_notification_item))
                        checkBoxShowNotification.isSelected = false
                        return
                    }
                    isShowNotification && count == 3 -> {
                        showToastSafely(getString(R.string.minimum_number_notification_item))
                        return
                    }
                }
                // Reads the same key as key2 and passes it to updateNotificationItem as the
                // preference name to flip.
                val key3 = getString(R.string.pref_key_Notification_Show_Notification)
                updateNotificationItem(isShowNotification, count, key3, checkBoxShowNotification)
                logFragmentEvent(this,"FIREBASE_SETTING_SHOW_NOTIFICATION")
            }
            R.id.cb_color_filter -> {
                val key4 = getString(R.string.pref_key_notification_color_filter)
                val isColorFilter = getBooleanPref(key4, true)
                println("count item color filter..." + count + "  " + isColorFilter)
                when {
                    !isColorFilter && count >= 4 -> {
                        showToastSafely(getString(R.string.maximum_number_notification_item))
                        checkBoxColorFilter.isSelected = false
                        return
                    }
                    isColorFilter && count == 3 -> {
                        showToastSafely(getString(R.string.minimum_number_notification_item))
                        return
                    }
                }
                val key3 = getString(R.string.pref_key_notification_color_filter)
                updateNotificationItem(isColorFilter, count, key3, checkBoxColorFilter)
                logFragmentEvent(this,"FIREBASE_SETTING_COLOR_FILTER")
            }
            R.id.cb_battery_saver -> {
                val key5 = getString(R.string.pref_key_notification_battery_saving)
                val isBatterySaver = getBooleanPref(key5, true)

                println("count item battery saver..." + count + "  " + isBatterySaver)
                when {
                    !isBatterySaver && count >= 4 -> {
                        showToastSafely(getString(R.string.maximum_number_notification_item))
                        checkBoxBatterySaver.isSelected = false
                        return
                    }
                    isBatterySaver && count == 3 -> {
                        showToastSafely(getString(R.string.minimum_number_notification_item))
                        return
                    }
                }
                val key3 = getString(R.string.pref_key_notification_battery_saving)
                updateNotificationItem(isBatterySaver, count, key3, checkBoxBatterySaver)
                logFragmentEvent(this,"FIREBASE_SETTING_BATTERY")
            }
            // Unlike the other items, this one defaults to false, so with nothing stored a tap
            // tries to turn it on.
            R.id.cb_settings -> {
                val key6 = getString(R.string.pref_key_notification_setting)
                val isNotificationSetting = getBooleanPref(key6, false)

                println("count item setting..." + count + "  " + isNotificationSetting)
                when {
                    !isNotificationSetting && count >= 4 -> {
                        showToastSafely(getString(R.string.maximum_number_notification_item))
                        checkBoxSetting.isSelected = false
                        return
                    }
                    isNotificationSetting && count == 3 -> {
                        showToastSafely(getString(R.string.minimum_number_notification_item))
                        return
                    }
                }
                val key3 = getString(R.string.pref_key_notification_setting)
                this.updateNotificationItem(
                    isNotificationSetting,
                    count,
                    key3,
                    checkBoxSetting
                )
                logFragmentEvent(this,"FIREBASE_SETTING_NOTI_SETTING")
            }
            R.id.tv_starttimeValue -> {
                // Both time labels open the picker in 24-hour mode, seeded from the string read in
                // onViewCreated.
                showTimePicker(customStartTime, resources.getString(R.string.pref_key_start_time), textViewStartTime, true)
                logFragmentEvent(this,"FIREBASE_SETTING_STARTTIME")
            }
            R.id.tv_stoptimeValue -> {
                showTimePicker(customStopTime, resources.getString(R.string.pref_key_stop_time), textViewStopTime, true)
                logFragmentEvent(this,"FIREBASE_SETTING_ENDTIME")
            }
        }
    }

    /**
     * The notification is set active only when all four conditions hold: ColorPreset reports a
     * schedule and is enabled, isInSchedule(null) is true, and the service switch preference is
     * on. That preference defaults to false, so with nothing stored the result is inactive.
     */
    @Subscribe
    fun onScheduleChanged(event: ScheduleChangedEvent) {
        val key = getString(R.string.pref_key_blue_light_service)
        val switchOn = getBooleanPref(key, false)
        NotificationCommand.setActive(ColorPreset.isScheduled && isInSchedule(
            null
        ) && ColorPreset.isEnabled() && switchOn)
    }

    fun formatAmPm(amPm: Int): String {
        // Takes an hour from 0 to 23. The second test is true only for 12, so 12 through 23 give
        // PM and 0 through 11 give AM: 0 gives AM, 12 gives PM and 17 gives PM. The hour shown
        // beside the suffix stays in 24-hour form.
        if (amPm > 12 || amPm != 0 && amPm == 12) {
            return "PM"
        }
        return "AM"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }
}
