/*
 * Defines an action as an enabled check paired with a run callback.
 */
package app.listeners

interface ActionListener {
    fun isEnabled() : Boolean
    fun run()
}
