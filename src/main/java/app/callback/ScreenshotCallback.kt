package app.callback

import java.io.File

/**
 * The gallery's screen (ScreenShotActivity) as its adapter and row listeners see it.
 */
interface ScreenshotCallback {
    fun onScreenshotClick(mSource: File, position: Int)
    fun onSelectionCountChanged(count: Int)
    fun exitSelectionMode()

    // The row listeners' names for the same steps.
    fun onImageClicked(file: File, position: Int) = onScreenshotClick(file, position)
    fun onFilesDeleted() = exitSelectionMode()
    fun onSelectionReset() = exitSelectionMode()
}
