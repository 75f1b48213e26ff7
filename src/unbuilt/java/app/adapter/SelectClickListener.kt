/*
 * Click handler for a screenshot preview. In the adapter's selection mode it flips the row between
 * checked and unchecked by swapping the two icons and updating checkedStates and selectedPaths
 * together. Outside selection mode it passes the file to onItemClick only if its path contains
 * .jpeg. Either way it then reports the current number of selected paths.
 */
package app.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import java.io.File

class SelectClickListener(
    val adapter: ScreenshotAdapter,
    val checkedView: ImageView,
    val uncheckedView: ImageView,
    val position: Int,
    val mSource: File
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (adapter.selectionMode) {
            // The visible icon, not checkedStates, decides the current state; if neither icon is
            // visible nothing changes.
            if (checkedView?.getVisibility() == View.VISIBLE) {
                uncheckedView?.setVisibility(View.VISIBLE)
                checkedView?.setVisibility(View.GONE)
                adapter.checkedStates?.set(position, false)
                // Removal and addition each check the list first, so a path is held at most once.
                if (adapter.selectedPaths?.contains(mSource.absolutePath)!!) {
                    adapter.selectedPaths?.remove(mSource.absolutePath)
                }
            } else if (uncheckedView?.getVisibility() == View.VISIBLE) {
                checkedView?.setVisibility(View.VISIBLE)
                uncheckedView?.setVisibility(View.GONE)
                adapter.checkedStates?.set(position, true)
                if (!adapter.selectedPaths!!.contains(mSource.absolutePath)) {
                    adapter.selectedPaths?.add(mSource.absolutePath)
                }
            }
        } else {
            val abspath = mSource.absolutePath
            if (abspath.contains(".jpeg")) {
                adapter.callBackListener.onItemClick(mSource, position)
            }


        }
        // Reported after every click, including clicks outside selection mode.
        adapter.callBackListener.onSelectionChanged(adapter.selectedPaths!!.size)
        Log.i("filepathsize..11", adapter.selectedPaths.toString())
        Log.i("filepathsize..22", adapter.selectedPaths!!.size.toString())
    }
}
