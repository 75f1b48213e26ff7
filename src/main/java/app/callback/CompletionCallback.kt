/*
 * Callback interface that signals an operation has finished and carries no data.
 */
package app.callback

interface CompletionCallback{
    fun onComplete()
}
