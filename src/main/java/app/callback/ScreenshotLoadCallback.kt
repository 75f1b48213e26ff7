package app.callback

import java.io.File
import java.util.ArrayList

interface ScreenshotLoadCallback{
    /**
     * Receives the list of files once it is ready.
     */
    fun onScreenshotsLoaded(files: ArrayList<File>?)
}
