package app.model

import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.receiver.ScheduleReceiver
import com.ralrovo.bluelightfilter.widget.SwitchAppWidgetProvider
import android.content.Intent
import app.ui.decor.AppLog
import app.ui.decor.AppUtils
import app.decor.ButtonBacklightChanged
import app.ui.decor.EventBus
import app.decor.FilterIsOnChanged
import app.ui.decor.LogTag
import app.decor.ScheduleChanged
import java.util.Calendar
import lib.prefs.Preferences

/**
 * Each preference binds a resource key to a default value. Where a third argument is given, it is
 * the handler enum constant for that key.
 */
object FilterConfig : Preferences(AppUtils.context) {
    private var introShownPref by BooleanPreference(R.string.pref_key_intro_shown, false)
    private var colorPref by IntPreference(R.string.pref_key_color, 10, ProfileValueUpdater.COLOR)
    private var intensityPref by IntPreference(R.string.pref_key_intensity, 30, ProfileValueUpdater.INTENSITY)
    private var dimLevelPref by IntPreference(R.string.pref_key_dim, 40, ProfileValueUpdater.DIM_LEVEL)
    private var lowerBrightnessPref by BooleanPreference(R.string.pref_key_lower_brightness, false, FilterToggleHandler.LOWER_BRIGHTNESS)
    private val buttonBacklightPref by StringPreference(R.string.pref_key_button_backlight, "off", CustomProfileHandler.BUTTON_BACKLIGHT)
    private var customProfilePref by NullableStringPreference(R.string.pref_key_custom_profile)
    private var filterIsOnPref by BooleanPreference(R.string.pref_key_filter_is_on, false, FilterToggleHandler.FILTER_IS_ON)
    private var brightnessLoweredPref by BooleanPreference(R.string.pref_key_brightness_lowered, false)
    private var brightnessPref by IntPreference(R.string.pref_key_brightness, 0)
    private var automaticBrightnessPref by BooleanPreference(R.string.pref_key_automatic_brightness, true)
    private var schedulePref by BooleanPreference(R.string.pref_key_schedule, true, FilterToggleHandler.SCHEDULE)

    private val logger: AppLog = LogTag(true, "Config")

    /**
     * Each constant re-applies the active profile with one field replaced. The inequality check
     * turns an unchanged value into a no-op, so applyProfile's own field writes do not re-apply a
     * profile that already holds them.
     */
    private enum class ProfileValueUpdater : (Int) -> Unit {
        COLOR {
            override fun invoke(value: Int) {
                val profile = AppUtils.activeProfile()
                if (value != profile.color) {
                    applyProfile(profile.copy(color = value))
                }
            }
        },
        INTENSITY {
            override fun invoke(value: Int) {
                val profile = AppUtils.activeProfile()
                logger.log("FilterService  onProfileUpdated intensity value...$value   ${profile.intensity}")
                if (value != profile.intensity) {
                    applyProfile(profile.copy(intensity = value))
                }
            }
        },
        DIM_LEVEL {
            override fun invoke(value: Int) {
                val profile = AppUtils.activeProfile()
                if (value != profile.dim) {
                    applyProfile(profile.copy(dim = value))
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
                    sendBroadcast(AppUtils.intentFor(SwitchAppWidgetProvider::class).apply {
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
                AppUtils.putBoolean(AppUtils.getString(R.string.pref_key_blue_light_service), value)
                EventBus.post(FilterIsOnChanged())
            }
        },
        LOWER_BRIGHTNESS {
            override fun invoke(value: Boolean) {
                val profile = AppUtils.activeProfile()
                if (value != profile.lowerBrightness) {
                    applyProfile(profile.copy(lowerBrightness = value))
                }
            }
        },
        SCHEDULE {
            // Enabling schedules both alarms. Disabling cancels with true and with false, matching
            // the two schedule calls. ScheduleChanged is posted in both cases.
            override fun invoke(enabled: Boolean) {
                with(ScheduleReceiver) {
                    if (enabled) {
                        logger.log("Schedule enabled")
                        scheduleTurnOn()
                        scheduleTurnOff()
                    } else {
                        logger.log("Schedule disabled")
                        cancelAlarm(true)
                        cancelAlarm(false)
                    }
                }
                EventBus.post(ScheduleChanged())
            }
        },
    }

    private enum class CustomProfileHandler : (String) -> Unit {
        BUTTON_BACKLIGHT {
            // The new string is ignored; subscribers only learn that the value changed.
            override fun invoke(p1: String) {
                EventBus.post(ButtonBacklightChanged())
            }
        }
    }

    /**
     * customProfilePref is written on every call. The sticky post and the four field writes happen
     * only when the profile differs from the sticky one already posted, so re-applying an equal
     * profile does nothing further.
     */
    fun applyProfile(profile: ColorFilterProfile) {
        logger.log("Activating profile: $profile")
        with(FilterConfig) {
            customProfilePref = profile.toString().also {
                logger.log("custom set to $profile")
            }
            if (profile != EventBus.getSticky(ColorFilterProfile::class)) {
                LogTag(true, "Util").log("activeProfile set to $profile")
                EventBus.postSticky(profile)
                colorPref = profile.color
                intensityPref = profile.intensity
                dimLevelPref = profile.dim
                lowerBrightnessPref = profile.lowerBrightness
            }
        }
    }

    fun setIntroShown(shown: Boolean) {
        introShownPref = shown
    }


    /**
     * This goes straight to applyProfile without writing colorPref first. Passing the current
     * color does nothing.
     */
    fun setColor(c: Int) {
        val currentProfile = AppUtils.activeProfile()
        if (c != currentProfile.color) {
            FilterConfig.applyProfile(currentProfile.copy(color = c))
        }
    }

    fun setIntensity(value: Int) {
        val currentProfile = AppUtils.activeProfile()
        if (value != currentProfile.intensity) {
            FilterConfig.applyProfile(currentProfile.copy(intensity = value))
        }
    }

    fun setDimLevel(value: Int) {
        val currentProfile = AppUtils.activeProfile()
        if (value != currentProfile.dim) {
            FilterConfig.applyProfile(currentProfile.copy(dim = value))
        }
    }
    /**
     * A day with no stored value counts as scheduled. The key strings must stay exactly as
     * written, or stored values will not be found. DAY_OF_WEEK is always one of the seven
     * constants, so else only completes the when.
     */
    fun isScheduledToday(): Boolean {
        val calendar = Calendar.getInstance()
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> AppUtils.getBoolean("SCHEDULE_MONDAY", true)
            Calendar.TUESDAY -> AppUtils.getBoolean("SCHEDULE_TUESDAY", true)
            Calendar.WEDNESDAY -> AppUtils.getBoolean("SCHEDULE_WEDNESDAY", true)
            Calendar.THURSDAY -> AppUtils.getBoolean("SCHEDULE_THRUSDAY", true)
            Calendar.FRIDAY -> AppUtils.getBoolean("SCHEDULE_FRIDAY", true)
            Calendar.SATURDAY -> AppUtils.getBoolean("SCHEDULE_SAT", true)
            Calendar.SUNDAY -> AppUtils.getBoolean("SCHEDULE_SUNDAY", true)
            else -> true
        }
    }
     fun setBrightnessLowered(value: Boolean)
    {
        brightnessLoweredPref = value
    }

    /**
     * For example, colorTemperatureFor(7) = 1200. Any index outside 0..7, negatives included,
     * gives 6500, the same as index 3. Values are not in ascending order of index.
     */
    fun colorTemperatureFor(index: Int): Int =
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
    val isScheduleOn get() = schedulePref

}
