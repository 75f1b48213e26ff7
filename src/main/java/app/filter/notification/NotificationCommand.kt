package app.filter.notification

import android.content.Intent
import androidx.core.content.ContextCompat
import app.common.FilterUtils
import app.common.LoggingBase
import app.countdown.ColorPreset
import com.ralrovo.bluelightfilter.filter.FilterService

/**
 * The commands FilterService runs; the only way it is started. A command travels as its name in the
 * extra "jmstudios.bundle.key.command". The service animates the overlay over duration ms to the
 * stored profile (usesStoredSettings) or to the current profile's off version, and the animation's
 * listener calls the hooks below.
 */
enum class NotificationCommand(private val storedSettings: Boolean, val duration: Long) {
    /** Turns the filter on: the service goes to the foreground with its notification. */
    ON(true, 1000L) {
        override fun onStart(service: FilterService) = service.showNotification(false)
    },

    /** Turns the filter off: the overlay fades out, is removed, and the service stops. */
    OFF(false, 1000L) {
        override fun onEnd(service: FilterService) = service.stopSelf()
    },

    /** Takes the overlay away for a screenshot; the service keeps running. */
    PAUSE(false, 0L),
    RESUME(true, 0L),

    /** Shows the stored profile while a seek bar is held, also while the filter is off. */
    SHOW_PREVIEW(true, 200L),

    /** Back to the filter's own state after the preview: on, or off and the service stops. */
    HIDE_PREVIEW(false, 200L) {
        override fun usesStoredSettings() = FilterUtils.filterActive
        override fun onEnd(service: FilterService) {
            if (!FilterUtils.filterActive) service.stopSelf()
        }
    };

    open fun usesStoredSettings() = storedSettings
    open fun onStart(service: FilterService) {}
    open fun onEnd(service: FilterService) {}
    open fun cancel(service: FilterService) {}
    open fun repeat(service: FilterService) {}

    fun toIntent(): Intent =
        FilterUtils.newIntentFor(FilterService::class).putExtra("jmstudios.bundle.key.command", name)

    /**
     * ON starts the service as a foreground service (ON's onStart calls startForeground); the others
     * go to the running service, or to one that stays in the background (a preview).
     */
    fun execute() {
        if (this == ON) ContextCompat.startForegroundService(FilterUtils.appInstance, toIntent())
        else FilterUtils.appInstance.startService(toIntent())
    }

    fun send() = execute()

    companion object : LoggingBase() {
        /** The dashboard switch's side: toggle(true) turns the filter on, toggle(false) off. */
        val previewController get() = this
        fun toggle(on: Boolean) = setActive(on)

        /**
         * Turns the filter on, or off when it is on. An off from here (the schedule, or the switch,
         * which stores itself) clears the on flag first, so FILTER_IS_ON's mirror leaves the switch;
         * the notification's Turn off sends OFF itself and turns the switch off.
         */
        fun setActive(active: Boolean) {
            if (active) ON.execute() else if (FilterUtils.filterActive) {
                ColorPreset.IntroPrefs.clearFilterActive()
                OFF.execute()
            }
        }
    }
}
