/*
 * Settings screen for the filter's schedule and for the items that may appear in the filter
 * notification, with every toggle read from and written straight to stored preferences. On view
 * creation it loads stored times, weekdays and toggle states into the widgets. Each click flips
 * one preference and posts an EventBus event: ScheduleChangedEvent for times and days,
 * NotificationSettingsChangedEvent for notification items. A shared integer count of enabled
 * notification items is kept in step with every toggle and caps how many items may be on. The
 * fragment is subscribed only between onStart and onStop, so its own schedule events are handled
 * only while it is visible.
 */
package app.filter.dashboard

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
import android.widget.TimePicker
import app.base.BaseFragment
import app.analytics.Analytics
import app.controller.ScheduleController
import app.model.DeviceUtils
import app.ui.decor.AppUtils
import app.ui.decor.EventBusHelper
import app.ui.decor.NotificationSettingsChangedEvent
import app.ui.decor.ScheduleChangedEvent
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.receiver.ScheduleReceiver
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class SettingsFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    /**
     * Nullable because the lookup is cast with as LinearLayout?, so every use goes through ?. and
     * a layout without this view leaves it null.
     */
    var screenFilterLayout: LinearLayout? = null

    /**
     * Start time as an "HH:mm" string, loaded in onViewCreated and replaced in onTimeSet so the
     * next picker opens at the last chosen time; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customStartTime: String

    /**
     * Stop time in the same "HH:mm" form, with the same lifecycle as customStartTime.
     */
    lateinit var customStopTime: String

    lateinit var scrollView: ScrollView

    /**
     * Two radio buttons for the screenshot filter preference; onCheckedChanged keeps exactly one
     * checked.
     */
    lateinit var radioButtonWithFIlter: RadioButton
    lateinit var radioButtonWithoutFIlter: RadioButton

    /**
     * Plain Buttons used as toggles: their isSelected state mirrors a stored boolean, and onClick
     * flips both together.
     */
    lateinit var checkBoxCaptureScreen: Button
    lateinit var checkBoxShowNotification: Button
    lateinit var checkBoxCOlorFilter: Button
    lateinit var checkBoxBatterySaver: Button
    lateinit var checkBoxSetting: Button

    lateinit var textViewStartTime: TextView
    lateinit  var textViewStopTime: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_settings, container,
            false
        )
    }

    /**
     * Registration here pairs with the unregistration in onStop, so onScheduleChanged runs only
     * while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.activity_settings)
        EventBusHelper.register(this)
    }

    /**
     * Recomputes whether the filter should be active after any schedule edit. It is active only
     * when all four hold: the schedule is enabled, the current time is within the schedule, the
     * filter is allowed and the blue light service flag is stored as true.
     */
    @Subscribe
    fun onScheduleChanged(event: ScheduleChangedEvent) {
        var isOverlayServiceRunningLight =
            AppUtils.getBoolean(resources.getString(R.string.pref_key_blue_light_service), false)

        ScheduleController.setFilterActive(
            DeviceUtils.isScheduleEnabled() && AppUtils.isWithinSchedule(null) && DeviceUtils.isFilterAllowed() && isOverlayServiceRunningLight
        )

    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

    }


    /**
     * Wires every widget to its preference. Stored values are loaded first because the labels and
     * listeners below read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The defaults "00:00" and "23:59" give a schedule covering the whole day until the user
        // picks times; the parsing below expects this "HH:mm" form.
        customStartTime = AppUtils.getString(resources.getString(R.string.pref_key_start_time), "00:00")
        customStopTime = AppUtils.getString(resources.getString(R.string.pref_key_stop_time), "23:59")

        val layoutMonday = view.findViewById<LinearLayout>(R.id.ll_monday)
        val layoutTuesday = view.findViewById<LinearLayout>(R.id.ll_tuesday)
        val layoutWednesday = view.findViewById<LinearLayout>(R.id.ll_wed)
        val layoutThursday = view.findViewById<LinearLayout>(R.id.ll_thrusday)
        val layoutFriday = view.findViewById<LinearLayout>(R.id.ll_friday)
        val layoutSaturday = view.findViewById<LinearLayout>(R.id.ll_sat)
        val layoutSunday = view.findViewById<LinearLayout>(R.id.ll_sunday)

        val textMonday = view.findViewById<TextView>(R.id.tv_monday)
        val textTuesday = view.findViewById<TextView>(R.id.tv_tuesday)
        val textWednesday = view.findViewById<TextView>(R.id.tv_wednesday)
        val textThursday = view.findViewById<TextView>(R.id.tv_thrusday)
        val textFriday = view.findViewById<TextView>(R.id.tv_friday)
        val textSaturday = view.findViewById<TextView>(R.id.tv_sat)
        val textSunday = view.findViewById<TextView>(R.id.tv_sunday)

        textViewStartTime = view.findViewById(R.id.tv_starttimeValue)
        textViewStopTime = view.findViewById(R.id.tv_stoptimeValue)


        // The hour is parsed from the text before the colon, so a stored value without a numeric
        // hour part makes toInt throw here.
        textViewStartTime.text =
            "$customStartTime ${formatHour(customStartTime.split(":")[0].toInt())}"
        textViewStopTime.text =
            "$customStopTime ${formatHour(customStopTime.split(":")[0].toInt())}"

        // Each weekday defaults to selected, so with no stored value the schedule covers all seven
        // days.
        textMonday.isSelected = AppUtils.getBoolean("SCHEDULE_MONDAY", true)
        textTuesday.isSelected = AppUtils.getBoolean("SCHEDULE_TUESDAY", true)
        textWednesday.isSelected = AppUtils.getBoolean("SCHEDULE_WEDNESDAY", true)
        textThursday.isSelected = AppUtils.getBoolean("SCHEDULE_THRUSDAY", true)
        textFriday.isSelected = AppUtils.getBoolean("SCHEDULE_FRIDAY", true)
        textSaturday.isSelected = AppUtils.getBoolean("SCHEDULE_SAT", true)
        textSunday.isSelected = AppUtils.getBoolean("SCHEDULE_SUNDAY", true)


        // The lambda reads isSelected at click time, so updateDayPreference always gets the state
        // shown just before the tap and flips it.
        layoutMonday.setOnClickListener { updateDayPreference(this, textMonday, textMonday.isSelected, "SCHEDULE_MONDAY") }
        layoutTuesday.setOnClickListener { updateDayPreference(this, textTuesday, textTuesday.isSelected, "SCHEDULE_TUESDAY") }
        layoutWednesday.setOnClickListener { updateDayPreference(this, textWednesday, textWednesday.isSelected, "SCHEDULE_WEDNESDAY") }
        layoutThursday.setOnClickListener { updateDayPreference(this, textThursday, textThursday.isSelected, "SCHEDULE_THRUSDAY") }
        layoutFriday.setOnClickListener { updateDayPreference(this, textFriday, textFriday.isSelected, "SCHEDULE_FRIDAY") }
        layoutSaturday.setOnClickListener { updateDayPreference(this, textSaturday, textSaturday.isSelected, "SCHEDULE_SAT") }
        layoutSunday.setOnClickListener { updateDayPreference(this, textSunday, textSunday.isSelected, "SCHEDULE_SUNDAY") }

        scrollView = view.findViewById(R.id.scrollViewLayout)
        // The screenshot filter type section starts hidden and is shown below only when the
        // capture item is on and capture is possible.
        screenFilterLayout = view.findViewById(R.id.ll_screen_filter_type) as LinearLayout?
        screenFilterLayout?.visibility = View.GONE

        checkBoxCaptureScreen = view.findViewById(R.id.cb_capture_screen) as Button
        checkBoxShowNotification = view.findViewById(R.id.cb_show_notification) as Button
        checkBoxCOlorFilter = view.findViewById(R.id.cb_color_filter) as Button
        checkBoxBatterySaver = view.findViewById(R.id.cb_battery_saver) as Button
        checkBoxSetting = view.findViewById(R.id.cb_settings) as Button

        checkBoxShowNotification!!.setOnClickListener(this)
        checkBoxBatterySaver!!.setOnClickListener(this)
        checkBoxCOlorFilter!!.setOnClickListener(this)
        checkBoxSetting!!.setOnClickListener(this)
        checkBoxCaptureScreen!!.setOnClickListener(this)

        textViewStartTime.setOnClickListener(this)
        textViewStopTime.setOnClickListener(this)

        // Three items default to on and the settings item to off, which gives three enabled items
        // out of the four-item limit used in onClick.
        checkBoxBatterySaver!!.isSelected =
            AppUtils.getBoolean(getString(R.string.pref_key_notification_battery_saving), true)
        checkBoxShowNotification!!.isSelected =
            AppUtils.getBoolean(getString(R.string.pref_key_Notification_Show_Notification), true)
        checkBoxCOlorFilter!!.isSelected =
            AppUtils.getBoolean(getString(R.string.pref_key_notification_color_filter), true)
        checkBoxSetting!!.isSelected =
            AppUtils.getBoolean(getString(R.string.pref_key_notification_setting), false)

        // On API 21 and above the capture button mirrors its preference, and the filter type
        // section is shown only when the item is enabled and canCaptureScreen() returns true.
        if (Build.VERSION.SDK_INT >= 21) {

            if (isScreenshotFilterEnabled() && canCaptureScreen()) {

                checkBoxCaptureScreen!!.isSelected = isScreenshotFilterEnabled()
                screenFilterLayout?.visibility = View.VISIBLE

            } else {
                checkBoxCaptureScreen!!.isSelected = isScreenshotFilterEnabled()
                screenFilterLayout?.visibility = View.GONE
            }
        } else {

            // Below API 21 the settings item is forced on, the capture item forced off and the
            // whole screenshot row hidden, so the capture toggle can't be reached there.
            AppUtils.putBoolean(getString(R.string.pref_key_notification_setting), true)
            AppUtils.putBoolean(getString(R.string.pref_key_screenshot_filter_Type), false)
            checkBoxSetting!!.isSelected = true
            checkBoxCaptureScreen!!.isSelected = isScreenshotFilterEnabled()
            screenFilterLayout?.visibility = View.GONE
            val rl_screenshot = view.findViewById<View>(R.id.rl_screenshot) as RelativeLayout
            rl_screenshot.visibility = View.GONE
        }

        radioButtonWithFIlter = view.findViewById(R.id.rb_with_filter) as RadioButton
        radioButtonWithoutFIlter = view.findViewById(R.id.rb_without_filter) as RadioButton
        // The listeners are attached before isChecked is set below, so the initial assignment can
        // fire onCheckedChanged, which stores the same value again and logs an analytics event.
        radioButtonWithFIlter!!.setOnCheckedChangeListener(this)
        radioButtonWithoutFIlter!!.setOnCheckedChangeListener(this)

        val isFilterEnabled = AppUtils.getBoolean(getString(R.string.pref_key_screenshot_filter), false)

        if (isFilterEnabled) {

            radioButtonWithFIlter!!.isChecked = true
            radioButtonWithoutFIlter!!.isChecked = false
        } else if (!isFilterEnabled) {
            radioButtonWithFIlter!!.isChecked = false
            radioButtonWithoutFIlter!!.isChecked = true
        }

    }

    /**
     * Stores the screenshot filter choice and checks only the matching radio button. Unchecking
     * the sibling calls back here with isChecked false; that call writes nothing but still logs
     * its own analytics event.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {


            R.id.rb_with_filter -> {
                if (isChecked) {
                    AppUtils.putBoolean(getString(R.string.pref_key_screenshot_filter), true)
                    radioButtonWithFIlter!!.isChecked = true
                    radioButtonWithoutFIlter!!.isChecked = false

                }
                Analytics.logEvent(this, "FIREBASE_SETTING_SCREENSHOT_WITH_FILTER")
            }

            R.id.rb_without_filter -> {

                if (isChecked) {
                    AppUtils.putBoolean(getString(R.string.pref_key_screenshot_filter), false)
                    radioButtonWithFIlter!!.isChecked = false
                    radioButtonWithoutFIlter!!.isChecked = true
                }

                Analytics.logEvent(this, "FIREBASE_SETTING_SCREENSHOT_WITHOUT_FILTER")
            }
        }
    }

    /**
     * Routes each tap. The two time labels open a picker, and each notification item toggle
     * follows one capacity rule against the stored item count before it changes.
     */
    override fun onClick(v: View?) {

        // Number of items currently enabled in the notification
        var count = AppUtils.getInt(getString(R.string.pref_key_notification_count), 4)

        println("count item...$count")

        when (v?.id) {

            // The true argument becomes the dialog's 24-hour flag.
            R.id.tv_starttimeValue -> {

                showTimePicker(
                    (customStartTime!!),
                    resources.getString(R.string.pref_key_start_time),
                    textViewStartTime!!, true
                )

                Analytics.logEvent(this, "FIREBASE_SETTING_STARTTIME")
            }

            R.id.tv_stoptimeValue -> {

                showTimePicker(
                    (customStopTime!!),
                    resources.getString(R.string.pref_key_stop_time),
                    textViewStopTime!!, true
                )
                Analytics.logEvent(this, "FIREBASE_SETTING_ENDTIME")
            }

            R.id.cb_show_notification -> {

                var isShowNotification =
                    AppUtils.getBoolean(getString(R.string.pref_key_Notification_Show_Notification), true)

                println("$count  $isShowNotification")

                // Capacity rule: turning an item on while count is already 4 or more is refused
                // and its button is forced unselected; turning one off while count is 3 is
                // refused. For example, count 4 and the item currently on, so the else branch
                // stores count 3 and the item's key as false.
                if (!isShowNotification && count >= 4) {

                    showMessage(getString(R.string.maximum_number_notification_item))

                    checkBoxShowNotification!!.isSelected = false
                    return

                } else if (isShowNotification && count == 3) {
                    showMessage(getString(R.string.minimum_number_notification_item))
                    return

                } else {

                    updateNotificationOption(
                        isShowNotification,
                        count,
                        getString(R.string.pref_key_Notification_Show_Notification),
                        checkBoxShowNotification!!
                    )
                }

                Analytics.logEvent(this, "FIREBASE_SETTING_SHOW_NOTIFICATION")

            }

            // Same rule as the notification item above, applied to the battery saving key with a
            // default of true.
            R.id.cb_battery_saver -> {

                var isShowNotification =
                    AppUtils.getBoolean(getString(R.string.pref_key_notification_battery_saving), true)
                println("$count  $isShowNotification")

                if (!isShowNotification && count >= 4) {

                    showMessage(getString(R.string.maximum_number_notification_item))

                    checkBoxBatterySaver!!.isSelected = false
                    return

                } else if (isShowNotification && count == 3) {
                    showMessage(getString(R.string.minimum_number_notification_item))
                    return
                } else {
                    updateNotificationOption(
                        isShowNotification,
                        count,
                        getString(R.string.pref_key_notification_battery_saving),
                        checkBoxBatterySaver!!
                    )
                }

                Analytics.logEvent(this, "FIREBASE_SETTING_BATTERY")

            }

            R.id.cb_color_filter -> {

                var isShowNotification =
                    AppUtils.getBoolean(getString(R.string.pref_key_notification_color_filter), true)

                println("$count  $isShowNotification")

                if (!isShowNotification && count >= 4) {

                    showMessage(getString(R.string.maximum_number_notification_item))
                    checkBoxCOlorFilter!!.isSelected = false
                    return

                } else if (isShowNotification && count == 3) {
                    showMessage(getString(R.string.minimum_number_notification_item))
                    return

                } else {

                    updateNotificationOption(
                        isShowNotification,
                        count,
                        getString(R.string.pref_key_notification_color_filter),
                        checkBoxCOlorFilter!!
                    )
                }

                Analytics.logEvent(this, "FIREBASE_SETTING_COLOR_FILTER")
            }

            // Same rule, but this key defaults to false, matching its initial state set in
            // onViewCreated.
            R.id.cb_settings -> {
                var isShowNotification =
                    AppUtils.getBoolean(getString(R.string.pref_key_notification_setting), false)
                println("$count  $isShowNotification")
                if (!isShowNotification && count >= 4) {
                    showMessage(getString(R.string.maximum_number_notification_item))

                    checkBoxSetting!!.isSelected = false
                    return

                } else if (isShowNotification && count == 3) {
                    showMessage(getString(R.string.minimum_number_notification_item))
                    return

                } else {

                    updateNotificationOption(
                        isShowNotification,
                        count,
                        getString(R.string.pref_key_notification_setting),
                        checkBoxSetting!!
                    )
                }

                Analytics.logEvent(this, "FIREBASE_SETTING_NOTI_SETTING")
            }


            // Goes through enableScreenshotCapture/disableScreenshotCapture rather than
            // updateNotificationOption, because this item also shows or hides the filter type
            // section. Below API 19 nothing changes and only the event is logged.
            R.id.cb_capture_screen -> {

                var isShowNotification =
                    AppUtils.getBoolean(getString(R.string.pref_key_screenshot_filter_Type), true)

                if (!isShowNotification && count >= 4) {

                    showMessage(getString(R.string.maximum_number_notification_item))

                    checkBoxCaptureScreen!!.isSelected = false
                    return

                } else if (isShowNotification && count == 3) {
                    showMessage(getString(R.string.minimum_number_notification_item))
                    return


                } else {


                    println("$count  $isShowNotification")

                    if (Build.VERSION.SDK_INT >= 19) {

                        val canCapture = canCaptureScreen()

                        // When canCaptureScreen() returns true the item simply flips. When it
                        // returns false, turning the item on also stores it as enabled first and
                        // then calls requestScreenCapture().
                        if (canCapture) {
                            if (isShowNotification) {
                                disableScreenshotCapture(count)
                            } else if (!isShowNotification) {
                                enableScreenshotCapture(count)
                            }
                        } else if (isShowNotification) {
                            // Turning the item off needs no permission.
                            disableScreenshotCapture(count)
                        } else {
                            if (!canCapture) {
                                enableScreenshotCapture(count)
                                requestScreenCapture()
                            }
                        }
                    }
                }

                Analytics.logEvent(this, "FIREBASE_SETTING_SCREEN_SHOT")

            }
        }
    }


    /**
     * Turns the capture item on: shows the filter type section, stores the type flag as true,
     * raises the count by one (3 becomes 4), selects the button and notifies listeners.
     */
    fun enableScreenshotCapture(numberItemCount: Int) {
        screenFilterLayout?.visibility = View.VISIBLE

        // Posted so the scroll runs after the newly visible section has been laid out, letting
        // fullScroll reach the real bottom.
        scrollView.post(Runnable {
            scrollView!!.fullScroll(ScrollView.FOCUS_DOWN)
        })

        AppUtils.putBoolean(getString(R.string.pref_key_screenshot_filter_Type), true)
        AppUtils.putInt(getString(R.string.pref_key_notification_count), numberItemCount + 1)

        checkBoxCaptureScreen!!.isSelected = true

        EventBusHelper.post(NotificationSettingsChangedEvent())

    }

    /**
     * Flips one notification item: if isFilterEnable is currently true it stores the key as false
     * and lowers the count by one; otherwise it stores true and raises it. The caller has already
     * applied the capacity rule, so no bounds are checked here.
     */
    fun updateNotificationOption(
        isFilterEnable: Boolean,
        numberItemCount: Int,
        key: String,
        view: Button
    ) {

        println("$isFilterEnable  $numberItemCount  $key")

        if (isFilterEnable) {

            AppUtils.putInt(getString(R.string.pref_key_notification_count), numberItemCount - 1)
            AppUtils.putBoolean(key, false)
            view!!.isSelected = false
        } else if (!isFilterEnable) {

            AppUtils.putInt(getString(R.string.pref_key_notification_count), numberItemCount + 1)
            AppUtils.putBoolean(key, true)
            view!!.isSelected = true
        }

        EventBusHelper.post(NotificationSettingsChangedEvent())
    }

    /**
     * Reverse of enableScreenshotCapture: stores the type flag as false, lowers the count by one,
     * hides the filter type section and unselects the button before notifying listeners.
     */
    fun disableScreenshotCapture(numberItemCount: Int) {

        AppUtils.putBoolean(getString(R.string.pref_key_screenshot_filter_Type), false)
        AppUtils.putInt(
            getString(R.string.pref_key_notification_count),
            numberItemCount - 1
        )

        screenFilterLayout?.visibility = View.GONE
        checkBoxCaptureScreen!!.isSelected = false

        EventBusHelper.post(NotificationSettingsChangedEvent())
    }

    fun formatHour(hour: Int): String {
        return if (hour > 12 || hour != 0 && hour == 12) {
            ""
        } else ""
    }

    /**
     * Opens a TimePickerDialog seeded from an "HH:mm" string; isPicker is passed as the dialog's
     * 24-hour flag. Which preference the result updates depends on key.
     */
    fun showTimePicker(
        time: String,
        key: String,
        textView: TextView,
        isPicker: Boolean
    ) {
        val calToday = Calendar.getInstance()

        val partStartTime = time.split(":")


        // Both parts must be numeric and the string must contain a colon, or toInt or the index 1
        // access throws before the dialog is shown.
        var hour = partStartTime[0].toInt()
        var minute = partStartTime[1].toInt()

        calToday.set(Calendar.HOUR_OF_DAY, hour)
        calToday.set(Calendar.MINUTE, minute)

        val tp = TimePickerDialog(
            activity,
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(picker: TimePicker?, hr: Int, min: Int) {

                    val _time = String.format("", hr, min)
                    val label = StringBuilder(_time + "")
                    label.append(formatHour(hr))
                    textView!!.text = label.toString()
                    // The key is compared with the stored resource strings to choose which field,
                    // preference and alarm to update; any other key only changes the label text.
                    if (key == resources.getString(R.string.pref_key_start_time)) {
                        customStartTime = _time
                        AppUtils.putString(resources.getString(R.string.pref_key_start_time), _time)
                        // The alarm is rescheduled after the new time is stored, and the following
                        // event makes onScheduleChanged recompute the filter state.
                        ScheduleReceiver.updateStartAlarm()
                        EventBusHelper.post(ScheduleChangedEvent())

                    } else if (key == resources.getString(R.string.pref_key_stop_time)) {

                        customStopTime = _time

                        AppUtils.putString(resources.getString(R.string.pref_key_stop_time), _time)
                        ScheduleReceiver.updateStopAlarm()
                        EventBusHelper.post(ScheduleChangedEvent())
                    }
                }
            }, hour, minute, isPicker
        )
        tp.setTitle("Select Time")
        tp.show()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only passes the result on to the superclass; nothing is handled in this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {


        /**
         * Flips one weekday: the view's selection and the boolean under key are set to the
         * opposite of isSelected, written with apply() to a private SharedPreferences file named
         * in the call. It needs the fragment, not only a view, so requireContext() can reach that
         * file; it throws if the fragment is not attached.
         */
        fun updateDayPreference(context: SettingsFragment, view: View?, isSelected: Boolean, key: String) {

            if (isSelected) {
                view?.isSelected = false

                context.requireContext()
                    .getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean( key, false)
                    .apply()

            } else if (!isSelected) {
                view?.isSelected = true
               context.requireContext()
                   .getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE)
                   .edit()
                   .putBoolean( key, true)
                   .apply()
            }
            // Posted in both branches, so any day change triggers onScheduleChanged while the
            // fragment is registered.
            EventBusHelper.post(ScheduleChangedEvent())
        }
    }

    /**
     * Defaults to true when nothing is stored, the same default onClick uses for this key, so both
     * agree on an unset preference.
     */
    fun isScreenshotFilterEnabled(): Boolean {
        return AppUtils.getBoolean(getString(R.string.pref_key_screenshot_filter_Type), true)
    }

    override fun onReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
