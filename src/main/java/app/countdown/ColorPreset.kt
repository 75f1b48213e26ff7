package app.countdown

import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.receiver.ScheduleReceiver
import android.content.Intent
import app.common.ButtonBacklightChangedEvent
import app.common.FilterIsOnChangedEvent
import app.common.ScheduleChangedEvent
import app.common.FilterUtils
import app.common.Logger
import app.common.TagLogger
import app.model.ColorFilterProfile
import java.util.Calendar
import kotlin.reflect.KProperty
import lib.prefs.Preferences
import org.greenrobot.eventbus.EventBus

/**
 * Each preference binds a resource key to a default value. Where a third argument is given, it is
 * the handler enum constant for that key.
 */
object ColorPreset : Preferences(FilterUtils.appInstance) {
    // The running application on each use, like FilterUtils.appInstance.
    override val context: android.content.Context get() = FilterUtils.appInstance
    // Read from Java as ColorPreset.introShown.getValue(ColorPreset.INSTANCE, ColorPreset.delegatedProperties[0]).
    @JvmField val introShown = BooleanPreference(R.string.pref_key_intro_shown, false)
    private var introShownPref by introShown
    @JvmField val delegatedProperties = arrayOf<KProperty<*>>(ColorPreset::introShownPref)
    // pref_key_color holds the preset index 0..7 (the dashboard's); the profile's colour is the
    // temperature level derived from it (IntroPrefs.temperature). Defaults are the dashboard's.
    private var colorPref by IntPreference(R.string.pref_key_color, 3, ProfileValueUpdater.COLOR)
    private var intensityPref by IntPreference(R.string.pref_key_intensity, 20, ProfileValueUpdater.INTENSITY)
    private var dimLevelPref by IntPreference(R.string.pref_key_dim, 50, ProfileValueUpdater.DIM_LEVEL)
    private var lowerBrightnessPref by BooleanPreference(R.string.pref_key_lower_brightness, false, FilterToggleHandler.LOWER_BRIGHTNESS)
    private val buttonBacklightPref by StringPreference(R.string.pref_key_button_backlight, "off", CustomProfileHandler.BUTTON_BACKLIGHT)
    private var customProfilePref by NullableStringPreference(R.string.pref_key_custom_profile)
    private var filterIsOnPref by BooleanPreference(R.string.pref_key_filter_is_on, false, FilterToggleHandler.FILTER_IS_ON)
    private var brightnessLoweredPref by BooleanPreference(R.string.pref_key_brightness_lowered, false)
    private var brightnessPref by IntPreference(R.string.pref_key_brightness, 0)
    private var automaticBrightnessPref by BooleanPreference(R.string.pref_key_automatic_brightness, true)
    private var schedulePref by BooleanPreference(R.string.pref_key_schedule, true, FilterToggleHandler.SCHEDULE)

    private val logger: Logger = TagLogger(true, "Config")

    /**
     * Each constant re-applies the active profile with one field replaced. The inequality check
     * turns an unchanged value into a no-op, so applyProfile's own field writes do not re-apply a
     * profile that already holds them.
     */
    private enum class ProfileValueUpdater : (Int) -> Unit {
        COLOR {
            override fun invoke(value: Int) {
                val profile = FilterUtils.loadSettings()
                val level = (getTemperatureForColor(value) - 500) / 30
                if (level != profile.color) {
                    applyProfile(profile.copy(color = level))
                }
            }
        },
        INTENSITY {
            override fun invoke(value: Int) {
                val profile = FilterUtils.loadSettings()
                logger.log("FilterService  onProfileUpdated intensity value...$value   ${profile.intensity}")
                if (value != profile.intensity) {
                    applyProfile(profile.copy(intensity = value))
                }
            }
        },
        DIM_LEVEL {
            override fun invoke(value: Int) {
                val profile = FilterUtils.loadSettings()
                if (value != profile.dimLevel) {
                    applyProfile(profile.copy(dimLevel = value))
                }
            }
        },
    }

    private enum class FilterToggleHandler : (Boolean) -> Unit {
        FILTER_IS_ON {
            override fun invoke(value: Boolean) {
                logger.log("Sending update broadcasts: filter is on: $value")
                // Both broadcasts carry the same flag: one goes explicitly to the widget provider,
                // the other is an implicit action.
                with(context) {
                    // The widget provider is not part of this app, so this explicit broadcast reaches no one.
                    sendBroadcast(Intent().setClassName(context, "com.ralrovo.bluelightfilter.widget.SwitchAppWidgetProvider").apply {
                        action = "com.ralrovo.bluelight.action.APPWIDGET_UPDATE"
                        putExtra("com.ralrovo.bluelight.action.APPWIDGET_EXTRA_POWER", value)
                    })
                    sendBroadcast(Intent().apply {
                        action = "com.ralrovo.bluelight.BLUE_LIGHT_TOGGLED"
                        putExtra("com.ralrovo.bluelight.bundle.key.FILTER_IS_ON", value)
                    })
                }
                // The on/off state is mirrored under a second key, and the event is posted only
                // after that write.
                FilterUtils.putBooleanPref(FilterUtils.getResourceString(R.string.pref_key_blue_light_service), value)
                EventBus.getDefault().post(FilterIsOnChangedEvent())
            }
        },
        LOWER_BRIGHTNESS {
            override fun invoke(value: Boolean) {
                val profile = FilterUtils.loadSettings()
                if (value != profile.lowerBrightness) {
                    applyProfile(profile.copy(lowerBrightness = value))
                }
            }
        },
        SCHEDULE {
            // Enabling schedules both alarms. Disabling cancels with true and with false, matching
            // the two schedule calls. ScheduleChangedEvent is posted in both cases.
            override fun invoke(enabled: Boolean) {
                with(ScheduleReceiver) {
                    if (enabled) {
                        logger.log("Schedule enabled")
                        scheduleStart()
                        scheduleStop()
                    } else {
                        logger.log("Schedule disabled")
                        cancelAlarm(true)
                        cancelAlarm(false)
                    }
                }
                EventBus.getDefault().post(ScheduleChangedEvent())
            }
        },
    }

    private enum class CustomProfileHandler : (String) -> Unit {
        BUTTON_BACKLIGHT {
            // The new string is ignored; subscribers only learn that the value changed.
            override fun invoke(p1: String) {
                EventBus.getDefault().post(ButtonBacklightChangedEvent())
            }
        }
    }

    /**
     * customProfilePref is written on every call. The sticky post and the field writes (not the
     * colour: pref_key_color keeps the preset index) happen only when the profile differs from the
     * sticky one already posted, so re-applying an equal profile does nothing further.
     */
    fun applyProfile(profile: ColorFilterProfile) {
        logger.log("Activating profile: $profile")
        with(ColorPreset) {
            customProfilePref = profile.toString().also {
                logger.log("custom set to $profile")
            }
            if (profile != EventBus.getDefault().getStickyEvent(ColorFilterProfile::class.java)) {
                TagLogger(true, "Util").log("activeProfile set to $profile")
                EventBus.getDefault().postSticky(profile)
                intensityPref = profile.intensity
                dimLevelPref = profile.dimLevel
                lowerBrightnessPref = profile.lowerBrightness
            }
        }
    }


    /**
     * The temperature level of the active profile. Setting it, like intensity and dim, goes straight
     * to applyProfile without writing colorPref (the preset index); applyProfile does nothing
     * further when the active profile already holds the value. The dashboard stores the value in
     * the preferences first, so the comparison is left to applyProfile (against the posted profile).
     */
    var temperatureLevel: Int
        get() = FilterUtils.loadSettings().color
        set(c) = ColorPreset.applyProfile(FilterUtils.loadSettings().copy(color = c))

    var intensity: Int
        get() = intensityPref
        set(value) = ColorPreset.applyProfile(FilterUtils.loadSettings().copy(intensity = value))

    var dim: Int
        get() = dimLevelPref
        set(value) = ColorPreset.applyProfile(FilterUtils.loadSettings().copy(dimLevel = value))

    /**
     * A day with no stored value counts as scheduled. The key strings must stay exactly as
     * written, or stored values will not be found. DAY_OF_WEEK is always one of the seven
     * constants, so else only completes the when.
     */
    fun isEnabled(): Boolean {
        val calendar = Calendar.getInstance()
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> FilterUtils.getBooleanPref("SCHEDULE_MONDAY", true)
            Calendar.TUESDAY -> FilterUtils.getBooleanPref("SCHEDULE_TUESDAY", true)
            Calendar.WEDNESDAY -> FilterUtils.getBooleanPref("SCHEDULE_WEDNESDAY", true)
            Calendar.THURSDAY -> FilterUtils.getBooleanPref("SCHEDULE_THRUSDAY", true)
            Calendar.FRIDAY -> FilterUtils.getBooleanPref("SCHEDULE_FRIDAY", true)
            Calendar.SATURDAY -> FilterUtils.getBooleanPref("SCHEDULE_SAT", true)
            Calendar.SUNDAY -> FilterUtils.getBooleanPref("SCHEDULE_SUNDAY", true)
            else -> true
        }
    }
     fun setBrightnessLowered(value: Boolean)
    {
        brightnessLoweredPref = value
    }

    /**
     * For example, getTemperatureForColor(7) = 1200. Any index outside 0..7, negatives included,
     * gives 6500, the same as index 3. Values are not in ascending order of index.
     */
    fun getTemperatureForColor(index: Int): Int =
            when (index) {
                0 -> 1900
                1 -> 5500
                2 -> 3400
                3 -> 6500
                4 -> 4200
                5 -> 2700
                6 -> 2300
                7 -> 1200
                else -> 6500
            }

    /**
     * Read-only here; the backing preference is private.
     */
    val isScheduled get() = schedulePref

    /** In automatic mode the schedule decides whether the filter should be on. */
    fun isAutomatic() = isScheduled

    /** The dashboard switch as the user left it. */
    val manualState
        get() = FilterUtils.getBooleanPref(FilterUtils.getResourceString(R.string.pref_key_blue_light_service), false)

    /**
     * The stored settings as the filter, the intro and the boot path read them. The four profile
     * values are in FilterProfile's constructor order (colour level, intensity, dim, lower brightness).
     */
    object IntroPrefs {
        var filterActive: Boolean
            get() = filterIsOnPref
            set(value) { filterIsOnPref = value }
        /** Clears the stored on flag without FILTER_IS_ON's mirror and event: a scheduled stop, a
         *  schedule change or a reboot is no user's Turn off, so the dashboard switch stays. */
        fun clearFilterActive() = FilterUtils.putBooleanPref(FilterUtils.getResourceString(R.string.pref_key_filter_is_on), false)
        // The dashboard switch (the user's choice), which MainActivity shows again on each filter change.
        val filterEnabled get() = manualState
        val temperature get() = (getTemperatureForColor(colorPref) - 500) / 30
        val brightness get() = intensityPref
        val opacity get() = dimLevelPref
        val enabled get() = lowerBrightnessPref

        @JvmStatic
        fun setIntroShown(shown: Boolean) {
            introShownPref = shown
        }

        fun getBrightnessMode() = buttonBacklightPref
        fun getDimAmount() = dimLevelPref

        /** Whether the filter may run today: the switch is on and today is a chosen day. */
        fun state() = manualState && isEnabled()
    }
}
