/*
 * Shows screenshot files as cards with a preview image, a size label, a time label and checkbox
 * icons, and keeps one selection flag per position. Binding reads the flags and selectionMode to
 * choose which checkbox icon is visible, and each bind builds click and long-click listeners that
 * receive the adapter, the file, the position and the holder. setSelectionMode clears all flags
 * and stored paths before switching and redraws every row, so entering or leaving selection always
 * starts with nothing selected.
 */
package app.gallery

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.callback.ScreenshotCallback
import com.ralrovo.bluelightfilter.R
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date

class ScreenshotAdapter(
    @JvmField val context: Context,
    @JvmField var files: ArrayList<File>,
    @JvmField val callback: ScreenshotCallback
) : RecyclerView.Adapter<ScreenshotAdapter.ScreenshotViewHolder>() {
    /**
     * One flag per position of files and the selected paths; both live as long as the adapter.
     */
    @JvmField
    var selected: BooleanArray? = BooleanArray(files.size)
    /**
     * When false, onBindViewHolder hides both checkbox icons on every row.
     */
    @JvmField
    var selectionMode = false
    /**
     * Emptied together with the flags whenever setSelectionMode runs.
     */
    @JvmField
    var selectedPaths: ArrayList<String>? = ArrayList<String>()

    /**
     * Order matters: paths and flags are reset before the mode changes, and notifyDataSetChanged
     * then rebinds all rows so each shows the icon state for the new mode.
     */
    fun setSelectionMode(mode: Boolean) {
        Log.i("tag>>..0022", "doInBackground: ")
        // Removing the list from itself leaves it empty, the same result as clear().
        selectedPaths!!.removeAll(selectedPaths!!)

        selectionMode = mode
        Arrays.fill(selected!!, false)
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: ScreenshotViewHolder, position: Int) {
        val model = files[position]

        holder.cardView?.preventCornerOverlap = false
        holder.previewIcon?.visibility = View.VISIBLE

        // The authority is the package name plus .provider, which must match a FileProvider
        // declared by the app whose paths cover this file, otherwise getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", model)
        holder.previewImage?.setImageURI(uri)
        holder.previewText?.let { previewText ->
            // Human-readable file size
            val length = model.length()
            // A zero length, which File.length() also returns for a missing file, shows as 0 with
            // no unit and avoids taking log10 of zero.
            val size = if (length <= 0L) {
                "0"
            } else {
                val units = arrayOf("B", "KB", "MB", "GB", "TB")
                // digitGroups is the power of 1024 below the length: 1536 bytes gives
                // log10(1536)/log10(1024) ≈ 1.06, truncated to 1, so 1536/1024 is formatted as 1.5
                // KB; 500 bytes gives 0 and prints 500 B.
                val digitGroups = (Math.log10(length.toDouble()) / Math.log10(1024.0)).toInt()
                DecimalFormat("#,##0.#").format(length / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
            }
            previewText.text = "Screenshot,$size"
        }
        // hh:mm a is a 12-hour clock with an AM/PM marker, using the default locale and time zone.
        holder.timeText?.text = SimpleDateFormat("hh:mm a").format(Date(model.lastModified()))

        holder.previewImage?.setOnLongClickListener(
            ItemLongClickListener(
                this,
                model,
                holder,
                position
            )
        )

        // In selection mode exactly one checkbox icon ends up visible, picked by the flag at this
        // position; outside selection mode both are hidden.
        if (selectionMode) {
            holder.uncheckedIcon?.visibility = View.VISIBLE
            holder.checkedIcon?.visibility = View.GONE

            // position must be below the size of selected as allocated for files.
            if (selected?.get(position)!! == true) {
                Log.i("checked..11", "checked")
                holder.checkedIcon?.visibility = View.VISIBLE
                holder.uncheckedIcon?.visibility = View.GONE
            } else if (selected?.get(position)!! == false) {
                Log.i("checked..11", "unchecked")
                holder.checkedIcon?.visibility = View.GONE
                holder.uncheckedIcon?.visibility = View.VISIBLE
            }
        } else {
            holder.checkedIcon?.visibility = View.GONE
            holder.uncheckedIcon?.visibility = View.GONE

        }
        Log.i("position..11", selected?.get(position).toString())
        Log.i("pos..11", position.toString())
        // Listeners are replaced on every bind so each captures the current position and file
        // rather than those of the row a recycled holder showed before.
        holder.uncheckedIcon?.setOnClickListener(CheckClickListener(this, position, model, holder))

        holder.checkedIcon?.setOnClickListener(UncheckClickListener(this, position, model, holder))
        // Both checkbox icons must exist in the layout, since they are passed here with !! even
        // though the holder declares them nullable.
        holder.previewImage?.setOnClickListener(
            CheckToggleClickListener(
                this,
                holder.checkedIcon!!,
                holder.uncheckedIcon!!,
                position,
                model
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.screenshot_adapter_view, null, false)
        return ScreenshotViewHolder(view)
    }

    /**
     * Looks each view up once per holder; all fields are nullable and the bind code uses safe
     * calls for every one except the checkbox icons handed to the toggle listener.
     */
    class ScreenshotViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val previewImage: ImageView? = itemView.findViewById(R.id.civ_adapter)
        val cardView: CardView? = itemView.findViewById(R.id.status_cardview)
        @JvmField val checkedIcon: ImageView? = itemView.findViewById(R.id.checked_checkbox)
        @JvmField val uncheckedIcon: ImageView? = itemView.findViewById(R.id.unchecked_checkbox)
        val previewIcon: ImageView? = itemView.findViewById(R.id.img_preview_icon)
        val previewText: TextView? = itemView.findViewById(R.id.tv_preview_text)
        val timeText: TextView? = itemView.findViewById(R.id.tv_preview_time_text)
    }

}
