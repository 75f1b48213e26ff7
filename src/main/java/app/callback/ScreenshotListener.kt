/*
 * Listener that receives integer status changes, a finish signal, and each saved file with a
 * count.
 */
package app.callback

import java.io.File

interface ScreenshotListener {
    fun onStatusChanged(status: Int)
    fun onFinished()
    fun onFileSaved(file: File,count: Int)
}
