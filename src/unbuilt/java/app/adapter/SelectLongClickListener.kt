/*
 * Toggles a screenshot's selection on a long press. It switches the adapter into selection mode,
 * then adds or removes the file's absolute path in the adapter's selected set, swaps the holder's
 * icons and flips the checked state at that position. Finally it reports the new count and
 * refreshes the list.
 */
package app.adapter

import android.view.View
import java.io.File

class SelectLongClickListener(
        private val adapter: ScreenshotAdapter,
        private val file: File,
        private val holder: ScreenshotAdapter.ScreenshotViewHolder,
        private val position: Int

) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        adapter.selectionMode = true

        if (adapter.selectedPaths!!.contains(file.absolutePath)) {
            //If already select
            adapter.selectedPaths!!.remove(file.absolutePath)
            holder.uncheckedIcon?.visibility = View.VISIBLE
            holder.checkedIcon?.visibility = View.GONE
            adapter.checkedStates?.set(position, false)
        } else {
            //If not select yet
            holder.checkedIcon?.visibility = View.VISIBLE
            holder.uncheckedIcon?.visibility = View.GONE
            adapter.checkedStates?.set(position, true)
            adapter.selectedPaths!!.add(file.absolutePath)
        }

        //Set selected item count
        adapter.callBackListener.onStatusChanged(adapter.selectedPaths!!.size)

        adapter.notifyDataSetChanged()

        // Returning true consumes the long press, so the view does not also deliver a regular
        // click.
        return true
    }
}
