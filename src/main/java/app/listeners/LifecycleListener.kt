package app.listeners

/**
 * Receives start and stop notifications as a pair of callbacks.
 */
interface LifecycleListener {
    fun onStart()
    fun onStop()
}
