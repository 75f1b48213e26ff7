/*
 * Gives every RecyclerView item a fixed 20-pixel offset on all four sides, so two neighboring
 * items end up 40 pixels apart.
 */
package app.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(i: Int) : RecyclerView.ItemDecoration() {
    val margin = 20

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = margin
        outRect.top = margin
        outRect.left = margin
        outRect.right = margin
    }
}
