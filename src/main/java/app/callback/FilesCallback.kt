package app.callback

import java.io.File
import java.util.ArrayList

interface FilesCallback{
    /**
     * Receives the list of files once it is ready.
     */
    fun onFilesReady(files: ArrayList<File>)
}
