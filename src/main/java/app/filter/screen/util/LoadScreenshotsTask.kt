package app.filter.screen.util

import android.os.Handler
import android.os.Looper
import app.callback.ScreenshotLoadCallback
import java.io.File

/**
 * Lists the files of the screenshot folder on a worker thread, newest first, and hands the list
 * to the callback on the main thread. A missing folder gives an empty list.
 */
class LoadScreenshotsTask(private val folder: File, private val callback: ScreenshotLoadCallback) {
    fun execute() {
        Thread {
            val files = ArrayList(folder.listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: emptyList())
            Handler(Looper.getMainLooper()).post { callback.onScreenshotsLoaded(files) }
        }.start()
    }
}
