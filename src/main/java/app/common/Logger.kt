/*
 * Base for tag-based logging over android.util.Log. A subclass supplies the tag and an on/off
 * switch. Each level method writes only when both that switch and Log.isLoggable for the tag allow
 * it. The short instance names and the companion forms all route into the three level methods.
 */
package app.common

import android.util.Log

abstract class Logger {
    abstract val tag: String
    abstract fun isLoggable(): Boolean

    /**
     * A null msg is written as the text null rather than dropped.
     */
    fun logDebug(msg: Any?, tr: Throwable? = null) {
        if (isLoggable() && Log.isLoggable(tag, Log.DEBUG)) {
            val message = msg?.toString() ?: "null"
            Log.d(tag, message, tr)
        }
    }

    fun logInfo(msg: Any?, tr: Throwable? = null) {
        if (isLoggable() && Log.isLoggable(tag, Log.INFO)) {
            val message = msg?.toString() ?: "null"
            if (tr != null) {
                Log.i(tag, message, tr)
            } else {
                Log.i(tag, message)
            }
        }
    }

    fun logWarning(msg: Any, tr: Throwable? = null) {
        if (isLoggable() && Log.isLoggable(tag, Log.WARN)) {
            val message = msg.toString() ?: "null"
            Log.w(tag, message, tr)
        }
    }

    // The short names other files call, on the three levels above.
    fun e(msg: Any?, tr: Throwable? = null) = logInfo(msg, tr)
    fun d(msg: Any?, tr: Throwable? = null) = logDebug(msg, tr)
    fun a(msg: Any?) = logDebug(msg)
    fun info(msg: Any?) = logInfo(msg)
    fun log(msg: Any?) = logInfo(msg)
    fun warn(msg: Any) = logWarning(msg)

    /** The static forms, taking the logger first: Logger.e(logger, msg) (also from Java). */
    companion object {
        // Only e carries @JvmStatic, so Java reaches the other companion forms through
        // Logger.Companion.
        @JvmStatic fun e(logger: Logger, msg: Any?) = logger.logInfo(msg)
        fun log(logger: Logger, msg: Any?) = logger.logInfo(msg)
        fun debug(logger: Logger, msg: Any?) = logger.logDebug(msg)
        fun logDebug(logger: Logger, msg: Any?) = logger.logDebug(msg)
    }
}
