/*
 * Callback interface that delivers a single true-or-false result.
 */
package app.callback

interface BooleanCallback{
    fun onResult(state: Boolean)
}
