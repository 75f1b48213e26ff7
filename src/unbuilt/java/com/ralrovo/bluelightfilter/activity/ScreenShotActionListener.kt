/*
 * View click handler that acts on the screenshot list's current selection, using the action code
 * to choose between asking to delete the selected screenshots and sharing them. Both paths read
 * the adapter from a ScreenShotActivity target and do nothing when that adapter is null. Deletion
 * happens only if the user confirms with the dialog's positive button.
 */
package com.ralrovo.bluelightfilter.activity

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import app.core.main.adapter.CancelClickListener
import app.adapter.DeleteClickListener
import app.ui.decor.AppUtils
import com.ralrovo.bluelightfilter.R

// action 0 deletes the selected screenshots, action 1 shares them
class ScreenShotActionListener(private val action: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val adapter = (target as ScreenShotActivity).screenshotAdapter
                if (adapter != null) {
                    val builder = AlertDialog.Builder(adapter.context)
                    builder.setTitle(adapter.context.resources.getString(R.string.delete_image))
                    builder.setMessage(adapter.context.resources.getString(R.string.photo_delete_msg))
                    // Confirming hands the adapter to DeleteClickListener, which carries out the
                    // deletion, so this listener deletes nothing itself.
                    builder.setPositiveButton(
                        adapter.context.resources.getString(R.string.yes),
                        DeleteClickListener(adapter)
                    )
                    builder.setNegativeButton(
                        adapter.context.resources.getString(R.string.no),
                        CancelClickListener
                    )
                    val dialog = builder.create()
                    dialog.show()
                    // The dialog's buttons can be looked up only after show(), so their colours
                    // are set afterwards.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ResourcesCompat.getColor(adapter.context.resources, R.color.dash_card_selected_color, null)
                    )
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ResourcesCompat.getColor(adapter.context.resources, R.color.dash_icon_color, null)
                    )
                }
            }
            1 -> {
                val adapter = (target as ScreenShotActivity).screenshotAdapter
                if (adapter != null) {
                    // With no paths selected, a toast is shown instead of sharing; otherwise all
                    // selected paths go to AppUtils.shareFiles.
                    if (adapter.selectedPaths!!.size < 1) {
                        Toast.makeText(adapter.context, "Please select images", Toast.LENGTH_SHORT).show()
                    } else {
                        AppUtils.shareFiles(adapter.context, adapter.selectedPaths)
                    }
                    // Selection mode ends on both branches. The adapter's listener then refreshes
                    // its view state, and the whole list is redrawn.
                    adapter.isSelectionMode = false
                    adapter.setSelectionEnabled(false)
                    adapter.listener.updateViewState()
                    adapter.notifyDataSetChanged()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
