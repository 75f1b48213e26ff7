package app.listeners

/**
 * Receives start and stop notifications as a pair of callbacks, and the intro's slide-left call.
 */
interface LifecycleListener {
    fun onStart()
    fun onStop()
    fun onDeselected()
}
