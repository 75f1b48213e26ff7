/*
 * Runs the blue-light filter dashboard: a master switch turns the filter service on or off, eight
 * preset cards pick a color index, and a bottom sheet with two seek bars sets intensity and dim.
 * The service flag, color index, intensity, dim, schedule times and day flags are kept in
 * FilterUtils preferences and copied into ColorPreset fields, which the preview controller and
 * notification commands then act on. onViewCreated binds the views and syncs the switch, onResume
 * reloads the schedule texts and the highlighted preset, and a switch change passes permission
 * checks before applyFilterState and setFilterEnabled store and paint the new state. A card click
 * goes through applyPreset to showIntensityDialog, whose seek bars write back through
 * onProgressChanged and saveSeekBarValue. A press counter in the companion is shared by all
 * instances and decides whether the preview is shown while a bar is held.
 */
package app.filter.ui

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import app.base.ui.BaseActivity
import app.base.ui.BaseFragment
import app.common.ColorChangedEvent
import app.common.FilterScreenOpenedEvent
import app.common.FilterUtils
import app.common.LoggingBase
import app.common.OverlayPermission
import app.common.register
import app.common.unregister
import app.countdown.ColorPreset
import app.countdown.FilterProfile
import app.filter.notification.NotificationCommand
import app.service.DashboardListener
import app.ui.shape.logFirebaseEvent
import app.ui.shape.logFragmentEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.receiver.ScheduleReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own listener for the master switch, both dialog seek bars and all eight
 * preset cards, and it is the ResultCallback passed to the overlay permission request, so every
 * user action enters through one of the overrides below.
 */
class FilterFragment : BaseFragment(), SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener,
    BaseActivity.ResultCallback, View.OnClickListener {

    // The host activity; a fragment needs a no-arg constructor to be recreated.
    private val dashboardListener get() = activity as DashboardListener

    /**
     * Preset cards; each one is paired with the icon background of the same name below, and the
     * two are always painted selected or reset together.
     */
    private var sunlightCard: RelativeLayout? = null
    private var candleCard: RelativeLayout? = null
    private var halogenCard: RelativeLayout? = null
    private var daylightCard: RelativeLayout? = null
    private var florescentCard: RelativeLayout? = null
    private var incandescentCard: RelativeLayout? = null
    private var dimCard: RelativeLayout? = null
    private var fireCard: RelativeLayout? = null

    /**
     * Icon backgrounds inside the cards; resetPresetCards gives them the default drawable, while
     * applyPreset and highlightPreset give the selected drawable to one of them.
     */
    private var sunlightIconBg: RelativeLayout? = null
    private var candleIconBg: RelativeLayout? = null
    private var halogenIconBg: RelativeLayout? = null
    private var daylightIconBg: RelativeLayout? = null
    private var florescentIconBg: RelativeLayout? = null
    private var incandescentIconBg: RelativeLayout? = null
    private var dimIconBg: RelativeLayout? = null
    private var fireIconBg: RelativeLayout? = null
    /**
     * Set in onPause and cleared at the end of onResume, so the switch check in onResume runs only
     * when coming back from a pause and not on the first resume after the view is created.
     */
    private var wasPaused = false

    private var filterSwitch: SwitchCompat? = null
    private var colorTempSeekBar: SeekBar? = null
    private var colorIntensityText: TextView? = null
    private var brightnessSeekBar: SeekBar? = null
    private var brightnessValueText: TextView? = null
    /**
     * Hand-off value for saveSeekBarValue: the caller must assign it before the call, and
     * saveSeekBarValue then stores it under the bar whose id it is given.
     */
    private var pendingProgress = 0
    /**
     * Zero until onViewCreated sets it to 100; the dialog applies it as the max of both bars, so
     * intensity and dim stay within 0..100.
     */
    private var maxProgress = 0
    /**
     * Appended to the value texts, so a progress of 20 is shown as "20%".
     */
    private var percentSuffix = ""

    var startTimeText: TextView? = null
    var endTimeText: TextView? = null
    var editSettingLayout: RelativeLayout? = null
    var daysLayout: LinearLayout? = null
    var mondayText: TextView? = null
    var tuesdayText: TextView? = null
    var wednesdayText: TextView? = null
    var thursdayText: TextView? = null
    var fridayText: TextView? = null
    var saturdayText: TextView? = null
    var sundayText: TextView? = null
    private var serviceStatusText: TextView? = null
    private var filterSubtext: TextView? = null
    private var viewCache2: MutableMap<Int, View> = mutableMapOf()
    /**
     * Holds the last value delivered to onCheckedChanged; applyFilterState reads only this field,
     * so it must be set before that method runs.
     */
    private var switchChecked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so the map is emptied when the view
        // goes away.
        viewCache2.clear()
    }

    /**
     * Binds every view, syncs the switch with the stored service flag, drives the scheduler, posts
     * the screen-opened event and, when conditions hold, turns the preview on before wiring the
     * card clicks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sunlightCard = view.findViewById(R.id.rl_sunlight)
        candleCard = view.findViewById(R.id.rl_candle)
        halogenCard = view.findViewById(R.id.rl_halogen)
        daylightCard = view.findViewById(R.id.rl_daylight)
        florescentCard = view.findViewById(R.id.rl_florescent)
        incandescentCard = view.findViewById(R.id.rl_incandes)
        dimCard = view.findViewById(R.id.rl_dim)
        fireCard = view.findViewById(R.id.rl_fire)

        sunlightIconBg = view.findViewById(R.id.rl_sunlight_icon_bg)
        candleIconBg = view.findViewById(R.id.rl_candle_icon_bg)
        halogenIconBg = view.findViewById(R.id.rl_halogen_icon_bg)
        daylightIconBg = view.findViewById(R.id.rl_daylight_icon_bg)
        florescentIconBg = view.findViewById(R.id.rl_florescent_icon_bg)
        incandescentIconBg = view.findViewById(R.id.rl_incandes_icon_bg)
        dimIconBg = view.findViewById(R.id.rl_dim_icon_bg)
        fireIconBg = view.findViewById(R.id.rl_fire_icon_bg)

        endTimeText = view.findViewById(R.id.tv_endtime)
        startTimeText = view.findViewById(R.id.tv_starttime)

        editSettingLayout = view.findViewById(R.id.rl_edit_setting)
        editSettingLayout?.setOnClickListener(
            SettingsOpenClickListener(this)
        )
        daysLayout = view.findViewById(R.id.rl_time_days)

        serviceStatusText = view.findViewById(R.id.tv_service_txt)
        filterSubtext = view.findViewById(R.id.tv_filter_subtext)
        val filterToggleLayout = view.findViewById<RelativeLayout>(R.id.sw_colo_temp)
        val colorTempLayout = view.findViewById<RelativeLayout>(R.id.rl_color_temp)
        // The toggle row is made visible in code whatever the layout declares.
        filterToggleLayout.visibility = View.VISIBLE
        filterSwitch = view.findViewById(R.id.sw_filter)
        // syncSwitch also paints daysLayout, the time texts and serviceStatusText, so those must
        // be bound before this call, as they are above.
        syncSwitch()

        mondayText = view.findViewById(R.id.tv_monday)
        tuesdayText = view.findViewById(R.id.tv_tuesday)
        wednesdayText = view.findViewById(R.id.tv_wednesday)
        thursdayText = view.findViewById(R.id.tv_thrusday)
        fridayText = view.findViewById(R.id.tv_friday)
        saturdayText = view.findViewById(R.id.tv_sat)
        sundayText = view.findViewById(R.id.tv_sunday)

        // Must be set before any dialog opens, because showIntensityDialog copies it into the max
        // of both bars.
        maxProgress = 100
        percentSuffix = "%"
        brightnessValueText = view.findViewById(R.id.tv_brightness_value)
        colorIntensityText = view.findViewById(R.id.tv_color_intensity_value)

        // The scheduler is driven again on every view creation; in scheduled mode it starts the
        // schedule and books the next run.
        if (ColorPreset.isScheduled) {
            logger.logInfo("Schedule enabled")
            ScheduleReceiver.scheduler.let {
                it.startSchedule()
                it.scheduleNext()
            }
        } else {
            logger.logInfo("Schedule disabled")
            ScheduleReceiver.scheduler.let {
                it.setActive(true)
                it.setActive(false)
            }

        }
        // Posted on the default EventBus every time the view is created.
        EventBus.getDefault().post(FilterScreenOpenedEvent())

        val intent = activity?.intent
        // The !! means this line expects an attached activity with an intent; a missing extra
        // yields false.
        val hasColorNotificationExtra =
            intent?.getBooleanExtra(FilterUtils.colorNotificationExtra, false)!!

        // Both extras must be present before anything is matched; click_type is compared without
        // regard to case, while click_value must match exactly.
        val clickType = intent?.getStringExtra("click_type")
        val clickValue = intent?.getStringExtra("click_value")

        if (clickType != null && clickValue != null) {
            val isDeepLink = clickType.equals("deeplink", ignoreCase = true)
            if (isDeepLink) {
                when (clickValue) {
                    "DL_Dash_Color_Filter" -> {
                    }

                    "DL_Setting_page" -> {

                    }

                    else -> {
                        if (hasColorNotificationExtra) {

                        }
                    }
                }
            }
        }
        // Turns the preview on only if the current time is inside the schedule, the preset is
        // enabled, the stored service flag is on and the filter is not already active; because of
        // that check, isServiceEnabled() always passes true to toggle here.
        if (FilterUtils.isInSchedule(logger) && ColorPreset.isEnabled() && isServiceEnabled() && !FilterUtils.filterActive)
            NotificationCommand.previewController.toggle(isServiceEnabled())
        logger.logInfo("FIlter Fragment..." + ColorPreset.isEnabled() + "  " + FilterUtils.isInSchedule(logger) + "  " + isServiceEnabled() + "  " + getColorPreference() + "  " + getIntensityPreference() + "  " + getDimPreference() + "  " + FilterUtils.filterActive)
        // onClick compares the clicked view against these fields, so every card must be bound
        // before it gets this listener.
        sunlightCard?.setOnClickListener(this)
        candleCard?.setOnClickListener(this)
        daylightCard?.setOnClickListener(this)
        halogenCard?.setOnClickListener(this)
        florescentCard?.setOnClickListener(this)
        incandescentCard?.setOnClickListener(this)
        dimCard?.setOnClickListener(this)
        fireCard?.setOnClickListener(this)
    }

    /**
     * The stored service flag is the source of truth for the switch, and it is read as false when
     * it has never been written.
     */
    private fun isServiceEnabled() =
        FilterUtils.getBooleanPref(getString(R.string.pref_key_blue_light_service), false)

    /**
     * The checked state is set before the listener is attached, so this first assignment does not
     * reach onCheckedChanged; on later calls the listener is already attached and a change of
     * state does fire it.
     */
    private fun syncSwitch() {
        filterSwitch?.isChecked = isServiceEnabled()
        filterSwitch?.setOnCheckedChangeListener(this)
        updateLayoutAlpha(isServiceEnabled())
        updateToggleLabel(isServiceEnabled())
    }

    /**
     * Records the new state first, then stops at the first missing permission; in that case the
     * preference is left as it was and only switchChecked holds the requested value.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        switchChecked = isChecked
        if (!hasPermissions()) {
            (activity as BaseActivity).requestStoragePermissions(4444)
            return
        }
        if (!OverlayPermission.isGranted()) {
            // this is passed as the ResultCallback, and onDeclined below then switches the filter
            // off.
            OverlayPermission.requestIfNeeded(activity!!, this)
            return
        }
        applyFilterState()
    }

    /**
     * Stores and paints the state held in switchChecked; turning off hides the preview at once,
     * while turning on shows it only inside the schedule with the preset enabled, though the
     * service flag is stored as on either way.
     */
    fun applyFilterState() {
        if (!ColorPreset.isEnabled())
            // Tells the user why nothing shows when the filter is switched on while
            // ColorPreset.isEnabled() is false.
            if (switchChecked) showToastSafely(activity?.getString(R.string.days_is_not_selected))

        logFragmentEvent(this, "FIREBASE_DASHBOARD_BLUE_LIGHT_SERVICE")

        if (!switchChecked)
            NotificationCommand.previewController.toggle(switchChecked)
        else
            if (FilterUtils.isInSchedule(logger) && ColorPreset.isEnabled()) {
                if (switchChecked)
                    NotificationCommand.previewController.toggle(switchChecked)
            }

        updateLayoutAlpha(switchChecked)
        setFilterEnabled(switchChecked)
    }

    companion object : LoggingBase() {
        /**
         * Lives in the companion, so every instance of the fragment shares one count; with both
         * bars held it is 2, and releasing one leaves 1, which keeps the preview shown.
         */
        var activePressCount = 0

        // Shows the preview while any seek bar is being touched
        private fun setPressCount(value: Int) {
            (if (value != 0) NotificationCommand.SHOW_PREVIEW else NotificationCommand.HIDE_PREVIEW).send()
            // The show or hide command is sent before the count is stored, and the choice depends
            // only on whether the new value is zero.
            activePressCount = value
        }
    }

    /**
     * Writes the service flag, paints the cards and status texts, updates the switch without
     * feedback, tells the host activity and sets the toggle label.
     */
    fun setFilterEnabled(enabled: Boolean) {
        // Stored first: highlightPreset reads this flag.
        FilterUtils.putBooleanPref(getString(R.string.pref_key_blue_light_service), enabled)

        if (enabled) {
            // Highlights the stored color index, which defaults to 3, the daylight card in
            // onClick's mapping.
            highlightPreset(getColorPreference())
            val selectedColor = ResourcesCompat.getColor(
                resources,
                R.color.dash_card_selected_color,
                null
            )
            serviceStatusText?.setTextColor(selectedColor)
            filterSubtext?.setTextColor(selectedColor)
        } else {
            // setSubtitle paints both texts in the selected color, so the disabled color below
            // must come after it to win.
            setSubtitle(resources.getString(R.string.no_filter))
            resetPresetCards()
            val disabledColor = ResourcesCompat.getColor(resources, R.color.dash_subtext_color, null)
            serviceStatusText?.setTextColor(disabledColor)
            filterSubtext?.setTextColor(disabledColor)
        }
        // The listener is detached while the switch is set, so this change made in code does not
        // re-enter onCheckedChanged and start the permission checks again.
        filterSwitch?.setOnCheckedChangeListener(null)
        filterSwitch?.isChecked = enabled
        filterSwitch?.setOnCheckedChangeListener(this)

        logger.logInfo("FIlter Fragment onSetCheckedListner..." + ColorPreset.isEnabled() + "  " + FilterUtils.isInSchedule(logger) + "  " + isServiceEnabled() + "  " + getColorPreference() + "  " + getIntensityPreference() + "  " + getDimPreference() + "  " + FilterUtils.filterActive + "  " + enabled)
        // The host activity must implement DashboardListener, since the getter casts it.
        dashboardListener.setEnabled(enabled)

        updateToggleLabel(enabled)
    }


    /**
     * When the filter is off the day row fades to 0.2 alpha; the !! calls need the fragment to be
     * attached to an activity.
     */
    private fun updateLayoutAlpha(enabled: Boolean) {
        when (enabled) {
            true -> {
                daysLayout?.alpha = 1.0f
                startTimeText?.setTextColor(activity?.resources?.getColor(R.color.deep_white)!!)
                endTimeText?.setTextColor(activity?.resources?.getColor(R.color.deep_white)!!)
            }

            false -> {
                daysLayout?.alpha = 0.2f
                endTimeText?.setTextColor(activity?.resources?.getColor(R.color.white)!!)
                startTimeText?.setTextColor(activity?.resources?.getColor(R.color.white)!!)
            }
        }

    }

    /**
     * The label offers the opposite action: one text while the filter is on and another while it
     * is off.
     */
    private fun updateToggleLabel(enabled: Boolean) {
        when (enabled) {
            true ->
                serviceStatusText?.text = resources.getString(R.string.save_from_this_filter)

            false ->
                serviceStatusText?.text = resources.getString(R.string.enable_this_filter)


        }

    }

    /**
     * Overlay permission was refused, so the filter is stored and shown as off, and the switch
     * flips back without calling onCheckedChanged again.
     */
    override fun onDeclined() {
        setFilterEnabled(false)
    }

    /**
     * Each card maps to a color index, candle 0, sunlight 1, halogen 2, daylight 3, florescent 4,
     * incandescent 5, dim 6 and fire 7, which does not follow the order of the fields; with the
     * service off, a click only shows a toast and stores nothing.
     */
    override fun onClick(v: View) {
        if (isServiceEnabled()) {
            // View does not override equals, so these branches match by identity against the bound
            // card fields.
            when (v) {
                candleCard -> {
                    applyPreset(0)
                }

                sunlightCard -> {
                    applyPreset(1)
                }

                halogenCard -> {
                    applyPreset(2)
                }

                daylightCard -> {
                    applyPreset(3)
                }

                florescentCard -> {
                    applyPreset(4)
                }

                incandescentCard -> {
                    applyPreset(5)
                }

                dimCard -> {
                    applyPreset(6)
                }

                fireCard -> {
                    applyPreset(7)
                }
            }
        } else {
            showToastSafely(resources.getString(R.string.filter_enable_toast))

        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            // Expects the switch to be bound, since the view exists between onViewCreated and
            // onDestroyView.
            val switchOn = filterSwitch?.isChecked!!
            // Syncs again only when the switch shows on but the stored flag says off; as the
            // listener is attached, unchecking it here also runs onCheckedChanged with false.
            if (switchOn && !isServiceEnabled()) syncSwitch()
        }
        wasPaused = false

        // The start time gets " - " appended so the two texts read as one range, for example
        // "00:00 - " followed by "23:59" when nothing is stored.
        startTimeText?.text =
            FilterUtils.getStringPref(resources.getString(R.string.pref_key_start_time), "00:00") + " - "
        endTimeText?.text =
            FilterUtils.getStringPref(resources.getString(R.string.pref_key_stop_time), "23:59")
        // With the service off this resets every card, and with it on it marks the stored preset
        // as selected.
        highlightPreset(getColorPreference())

        // A day flag that was never written reads as true, so all seven days show as selected by
        // default; the keys are literals and are read exactly as spelled.
        mondayText?.isSelected = FilterUtils.getBooleanPref("SCHEDULE_MONDAY", true)
        tuesdayText?.isSelected = FilterUtils.getBooleanPref("SCHEDULE_TUESDAY", true)
        wednesdayText?.isSelected = FilterUtils.getBooleanPref("SCHEDULE_WEDNESDAY", true)
        thursdayText?.isSelected = FilterUtils.getBooleanPref("SCHEDULE_THRUSDAY", true)
        fridayText?.isSelected = FilterUtils.getBooleanPref("SCHEDULE_FRIDAY", true)
        saturdayText?.isSelected = FilterUtils.getBooleanPref("SCHEDULE_SAT", true)
        sundayText?.isSelected = FilterUtils.getBooleanPref("SCHEDULE_SUNDAY", true)
    }

    /**
     * Defaults to 3 when no color index has been stored.
     */
    private fun getColorPreference() =
        FilterUtils.getIntPref(getString(R.string.pref_key_color), 3)

    /**
     * Defaults to 50 when no dim level has been stored.
     */
    private fun getDimPreference() =
        FilterUtils.getIntPref(getString(R.string.pref_key_dim), 50)

    /**
     * Defaults to 20 when no intensity has been stored.
     */
    private fun getIntensityPreference() =
        FilterUtils.getIntPref(getString(R.string.pref_key_intensity), 20)

    /**
     * Clears every card, then for the chosen index sets the subtitle, logs, marks the card, stores
     * the color index, updates the temperature level, posts ColorChangedEvent and opens the
     * dialog; an index outside 0..7 only clears the cards.
     */
    private fun applyPreset(index: Int) {
        resetPresetCards()
        when (index) {
            0 -> {
                val filterName = resources.getString(R.string.candle)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_CANDEL") }
                candleCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                candleIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                // The index must be stored before showIntensityDialog, because the dialog reads it
                // back through getColorPreference to compute the temperature level again.
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 0)
                setColorTemperature(0)
                // Posted after the new index is stored and temperatureLevel is updated.
                EventBus.getDefault().post(ColorChangedEvent())
                // The same thumb resource is passed for both bars, each loaded by its own
                // getDrawable call.
                showIntensityDialog(
                    resources.getString(R.string.candle),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_candle_icon, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_candle, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_candle, null)
                )
            }

            1 -> {
                val filterName = resources.getString(R.string.sunlight)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_SUNLIGHT") }
                sunlightCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                sunlightIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 1)
                setColorTemperature(1)
                EventBus.getDefault().post(ColorChangedEvent())
                showIntensityDialog(
                    resources.getString(R.string.sunlight),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_sunlight_icon, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_sunlight, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_sunlight, null)
                )
            }

            2 -> {
                val filterName = resources.getString(R.string.halogen)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_HOLOGEN") }
                halogenCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                halogenIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 2)
                setColorTemperature(2)
                EventBus.getDefault().post(ColorChangedEvent())
                showIntensityDialog(
                    resources.getString(R.string.halogen),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_halogen_icon, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_halogen, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_halogen, null)
                )
            }

            3 -> {
                val filterName = resources.getString(R.string.dayLight)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_DAYLIGHT") }
                daylightCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                daylightIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 3)
                setColorTemperature(3)
                EventBus.getDefault().post(ColorChangedEvent())
                showIntensityDialog(
                    resources.getString(R.string.dayLight),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_daylight_icon, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_daylight, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_daylight, null)
                )
            }

            4 -> {
                val filterName = resources.getString(R.string.florescent)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_FLORESCENT") }
                florescentCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                florescentIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 4)
                setColorTemperature(4)
                EventBus.getDefault().post(ColorChangedEvent())
                showIntensityDialog(
                    resources.getString(R.string.florescent),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_florescent_icon, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_florescent, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_florescent, null)
                )
            }

            5 -> {
                val filterName = resources.getString(R.string.incandescment)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_INCGADESCMENT") }
                incandescentCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                incandescentIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 5)
                setColorTemperature(5)
                EventBus.getDefault().post(ColorChangedEvent())
                showIntensityDialog(
                    resources.getString(R.string.incandescment),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_incandesment_icon, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_incades, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_incades, null)
                )
            }

            6 -> {
                val filterName = resources.getString(R.string.dim_incandescment)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_DIM_INCGADESCMENT") }
                dimCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                dimIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 6)
                setColorTemperature(6)
                EventBus.getDefault().post(ColorChangedEvent())
                showIntensityDialog(
                    resources.getString(R.string.dim_incandescment),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_dim_incandescment, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_dim, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_dim, null)
                )
            }

            7 -> {
                val filterName = resources.getString(R.string.fire)
                setSubtitle(filterName)
                context?.let { logFirebaseEvent(it, "FIREBASE_DIALOG_FIRE") }
                fireCard?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                }
                fireIconBg?.let {
                    it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                }
                FilterUtils.putIntPref(getString(R.string.pref_key_color), 7)
                setColorTemperature(7)
                EventBus.getDefault().post(ColorChangedEvent())
                showIntensityDialog(
                    resources.getString(R.string.fire),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_fire, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_fire, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.thumb_fire, null)
                )
            }
        }
    }

    /**
     * Builds a bottom sheet for the chosen preset, loads the stored intensity and dim into its two
     * bars, attaches this fragment as their listener and mirrors the values into ColorPreset
     * before showing it.
     */
    private fun showIntensityDialog(
        filterName: String,
        iconDrawable: Drawable?,
        seekbarDrawable: Drawable?,
        brightnessDrawable: Drawable?
    ) {
        logFragmentEvent(this, "AN_SplashScreen_FromNotification")

        // No parent is given because the dialog, not a container, takes the view as its content.
        @SuppressLint("InflateParams")
        val view: View = layoutInflater.inflate(R.layout.color_custom_dialog, null)
        // With no context the dialog is null, so setContentView and show below are skipped and
        // nothing appears, although the bars are still set up.
        val dialog = context?.let { BottomSheetDialog(it) }

        view.findViewById<TextView>(R.id.tv_dialoag_heading).text = filterName
        val iconView = view.findViewById<ImageView>(R.id.iv_filter_image)
        iconView.setImageDrawable(iconDrawable)

        val intensitySeekBar = view.findViewById<SeekBar>(R.id.seekbar)
        val brightnessBar = view.findViewById<SeekBar>(R.id.seekbar_brightness)
        intensitySeekBar.thumb = seekbarDrawable
        brightnessBar.thumb = brightnessDrawable
        // The stored intensity goes through the pendingProgress hand-off, which writes it back to
        // its preference and sets the bar and colorIntensityText; that text view belongs to the
        // fragment layout, not to this dialog.
        pendingProgress = getIntensityPreference()
        colorTempSeekBar = view.findViewById(R.id.seekbar)
        // The max is set before progress so the stored value is held within 0..maxProgress.
        colorTempSeekBar!!.max = maxProgress
        saveSeekBarValue(colorTempSeekBar?.id!!)
        // The same hand-off is repeated for dim, which updates brightnessValueText from the
        // fragment layout.
        pendingProgress = getDimPreference()
        brightnessSeekBar = view.findViewById(R.id.seekbar_brightness)
        brightnessSeekBar!!.max = maxProgress
        saveSeekBarValue(brightnessSeekBar?.id!!)

        val colorTempText = view.findViewById<TextView>(R.id.tv_color_temp)
        setColorTemperature(getColorPreference())
        // The listeners are attached only after both bars have their starting progress, so loading
        // the stored values does not reach onProgressChanged.
        colorTempSeekBar?.setOnSeekBarChangeListener(this)
        brightnessSeekBar?.setOnSeekBarChangeListener(this)
        ColorPreset.intensity = getIntensityPreference()
        ColorPreset.dim = getDimPreference()
        // Same formula as setColorTemperature; Kotlin integer division truncates toward zero.
        ColorPreset.temperatureLevel =
            (ColorPreset.getTemperatureForColor(getColorPreference()) - 500) / 30
        dialog?.setContentView(view)
        dialog?.show()
    }

    /**
     * Any change of progress, from the user or from code, is stored through saveSeekBarValue
     * because fromUser is not checked; other seek bar ids are ignored.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        logger.logInfo("onSeekbarProgressChanged," + seekBar.id + "  2131362690")
        when (seekBar.id) {

            R.id.seekbar -> {
                pendingProgress = progress
                saveSeekBarValue(seekBar.id)
            }

            R.id.seekbar_brightness -> {
                pendingProgress = progress
                saveSeekBarValue(seekBar.id)
            }
        }
        // While a bar is held the preview follows it (a filter that is off hears no profile change).
        if (activePressCount > 0) NotificationCommand.SHOW_PREVIEW.send()
    }

    /**
     * Routes pendingProgress by bar id to its preference, bar, value text and ColorPreset field;
     * setting a bar to the progress it already has does not notify the listener again, so a call
     * from onProgressChanged does not loop.
     */
    private fun saveSeekBarValue(seekBarId: Int) {

        when (seekBarId) {

            R.id.seekbar -> {
                FilterUtils.putIntPref(getString(R.string.pref_key_intensity), pendingProgress)
                colorTempSeekBar?.progress = pendingProgress
                colorIntensityText?.text = "" + pendingProgress + percentSuffix
                ColorPreset.intensity = pendingProgress
            }

            R.id.seekbar_brightness -> {
                FilterUtils.putIntPref(getString(R.string.pref_key_dim), pendingProgress)
                brightnessSeekBar?.progress = pendingProgress
                brightnessValueText?.text = "" + pendingProgress + percentSuffix
                ColorPreset.dim = pendingProgress
            }
        }
    }

    /**
     * Each touch down raises the shared count, and the value after it is non-zero, so the preview
     * is shown.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        setPressCount(activePressCount + 1)
        logger.logInfo("Touch down on a seek bar, $activePressCount presses active")
    }

    /**
     * Each release lowers the count, and the preview is hidden when it gets back to zero.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        setPressCount(activePressCount - 1)
        logger.logInfo("Released a seek bar, $activePressCount presses active")
    }

    /**
     * Paints both texts in the selected color and sets the subtitle; the no_filter text is shown
     * alone, and any other name gets filter_text appended, for example "Candle" followed by a
     * space and that text.
     */
    private fun setSubtitle(filter: String) {
        val selectedColor = ResourcesCompat.getColor(resources, R.color.dash_card_selected_color, null)
        serviceStatusText?.setTextColor(selectedColor)
        filterSubtext?.setTextColor(selectedColor)
        if (filter == resources.getString(R.string.no_filter)) {
            filterSubtext?.text = filter
        } else
            filterSubtext?.text = "$filter ${resources.getString(R.string.filter_text)}"
    }

    /**
     * Turns a color index into ColorPreset.temperatureLevel: a temperature of 3500 gives (3500 -
     * 500) / 30 = 100, and 3520 also gives 100 because the division truncates.
     */
    private fun setColorTemperature(color: Int) {
        val temperature = ColorPreset.getTemperatureForColor(color)

        ColorPreset.temperatureLevel = (temperature - 500) / 30
    }

    /**
     * Gives all eight cards and all eight icon backgrounds the default drawables; views that are
     * not bound are skipped by the safe calls.
     */
    private fun resetPresetCards() {
        sunlightCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        candleCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        halogenCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        daylightCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        florescentCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        incandescentCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        dimCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        fireCard?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_bg, null) }
        sunlightIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
        candleIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
        halogenIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
        daylightIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
        florescentIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
        incandescentIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
        dimIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
        fireIconBg?.let { it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_bg, null) }
    }

    /**
     * Only paints the preset when the stored service flag is on, and it does not clear the other
     * cards first; an index outside 0..7 then changes nothing, while with the flag off every card
     * is reset.
     */
    private fun highlightPreset(index: Int) {
        if (isServiceEnabled()) {
            when (index) {
                0 -> {
                    val filterName = resources.getString(R.string.candle)
                    setSubtitle(filterName)
                    candleCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    candleIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }

                1 -> {
                    val filterName = resources.getString(R.string.sunlight)
                    setSubtitle(filterName)
                    sunlightCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    sunlightIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }

                2 -> {
                    val filterName = resources.getString(R.string.halogen)
                    setSubtitle(filterName)
                    halogenCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    halogenIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }

                3 -> {
                    val filterName = resources.getString(R.string.dayLight)
                    setSubtitle(filterName)
                    daylightCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    daylightIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }

                4 -> {
                    val filterName = resources.getString(R.string.florescent)
                    setSubtitle(filterName)
                    florescentCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    florescentIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }

                5 -> {
                    val filterName = resources.getString(R.string.incandescment)
                    setSubtitle(filterName)
                    incandescentCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    incandescentIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }

                6 -> {
                    val filterName = resources.getString(R.string.dim_incandescment)
                    setSubtitle(filterName)
                    dimCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    dimIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }

                7 -> {
                    val filterName = resources.getString(R.string.fire)
                    setSubtitle(filterName)
                    fireCard?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_card_selected_bg, null)
                    }
                    fireIconBg?.let {
                        it.background = ResourcesCompat.getDrawable(resources, R.drawable.dash_icon_selected_bg, null)
                    }
                }
            }

        } else {
            resetPresetCards()

        }
    }

    override fun onStart() {
        logger.logInfo("onStart")

        super.onStart()
        // register and unregister are paired with onStart and onStop, which bounds the time during
        // which onProfileChanged can be called.
        register(this)
    }

    override fun onStop() {
        unregister(this)
        super.onStop()
    }

    /**
     * Empties the same map that onDestroyView clears.
     */
    fun clearViewCache() {
        viewCache2.clear()
    }

    override fun onAccepted(vararg data: String?) {

    }

    /**
     * Moves the bars of the last opened dialog to the profile's values; before any dialog has
     * opened both fields are null and nothing happens.
     */
    @Subscribe
    fun onProfileChanged(profile: FilterProfile) {
        logger.logInfo("FilterService  onProfileUpdated1111..." + profile.toString())
        // The listeners are attached to these bars, so a changed value here also runs
        // onProgressChanged and stores it in the preferences and ColorPreset.
        colorTempSeekBar?.progress = profile.colorTemp
        brightnessSeekBar?.progress = profile.brightness
    }
}
