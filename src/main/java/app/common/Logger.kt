package app.common

import android.util.Log

abstract class Logger {
    abstract val tag: String
    abstract fun isLoggable(): Boolean

    /**
     * Both the per-instance flag and Android's per-tag level must allow it.
     */
    fun logDebug(msg: Any?, tr: Throwable? = null) {
        if (isLoggable() && Log.isLoggable(tag, Log.DEBUG)) {
            // A null message is logged as the text "null".
            val message = msg?.toString() ?: "null"
            Log.d(tag, message)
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
            Log.w(tag, message)
        }
    }
}
