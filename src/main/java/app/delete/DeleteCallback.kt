package app.delete

/**
 * Told once a confirmed delete has removed the file (DeleteFileClickListener; ImagePreview).
 */
interface DeleteCallback {
    fun onDeleted()
}
