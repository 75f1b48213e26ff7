/*
 * Dialog button handler that deletes the screenshot adapter's selected files. Each path is removed
 * from the media store and from mList, and the file itself is deleted when the media store removal
 * succeeds. Afterwards selection mode ends and the listener and list are refreshed.
 */
package app.adapter

import android.content.DialogInterface
import android.widget.Toast
import app.ui.decor.AppUtils
import com.ralrovo.bluelightfilter.R
import java.io.File

class DeleteClickListener(val adapter: ScreenshotAdapter) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    if (adapter.selectedPaths?.size!! > 0) {
      for (f in adapter.selectedPaths!!) {
        val file = File(f)
        val contentResolver = adapter.context.getContentResolver()

        val isDelete = AppUtils.deleteFromMediaStore(contentResolver, File(f))
        // A new File for the same path matches the stored entry, since File equality compares
        // paths.
        adapter.mList.remove(file)
        if (isDelete) {
          file.delete()
        }
      }
      Toast.makeText(
        adapter.context, adapter.context.getResources()
          .getString(R.string.image_delete), Toast.LENGTH_SHORT
      )
        .show()
      adapter.selectionMode = false
      adapter.updateSelectionMode(false)
      adapter.callBackListener.onItemsDeleted()
      adapter.notifyDataSetChanged()
    }

    // The dialog is dismissed even when nothing was selected.
    dialog.dismiss()
  }

}
