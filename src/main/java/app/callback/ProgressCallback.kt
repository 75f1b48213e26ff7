/*
 * Callback interface that reports an operation's progress as a single integer.
 */
package app.callback

interface ProgressCallback{
    fun onProgress(progress: Int)
}
