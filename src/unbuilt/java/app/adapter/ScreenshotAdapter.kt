/*
 * Lists screenshot files in a RecyclerView with a multi-select mode. checkedStates holds one flag
 * per position, and selectedPaths holds the absolute paths picked. Both are created lazily in
 * onCreateViewHolder, and the click listeners read and change them directly. Binding shows each
 * file's preview through the app's FileProvider, its size and date, and the check icon that
 * matches the mode and the stored flag. updateSelectionMode clears the selection and redraws every
 * row.
 */
package app.adapter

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
import app.callback.ScreenshotListener
import app.ui.decor.AppUtils
import com.ralrovo.bluelightfilter.R
import java.io.File
import java.util.Date

class ScreenshotAdapter constructor(
  val context: Context,
  var mList: ArrayList<File>,
  val callBackListener: ScreenshotListener
) : RecyclerView.Adapter<ScreenshotAdapter.ScreenshotViewHolder>() {


  /**
   * When false, rows hide both check icons and preview clicks go to onItemClick instead of
   * toggling selection.
   */
  var selectionMode: Boolean = false
  /**
   * Indexed by adapter position and sized to mList when setFiles runs.
   */
  var checkedStates: BooleanArray? = null
  var selectedPaths: ArrayList<String>? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.screenshot_adapter_view, null, false)
    // Selection is made once, by the first view holder, so scrolling keeps it.
    if (selectedPaths == null) selectedPaths = ArrayList<String>()
    // Sizes checkedStates to mList; until a holder is created it is null and
    // updateSelectionMode would throw.
    if (checkedStates == null) setFiles(mList)

    return ScreenshotViewHolder(view)
  }

  override fun getItemCount(): Int {
    return mList.size
  }

  override fun onBindViewHolder(viewHolder: ScreenshotViewHolder, position: Int) {
    val file = mList[position]

    viewHolder.card?.setPreventCornerOverlap(false)
    viewHolder.previewIcon?.setVisibility(View.VISIBLE)
    // Authority is the package name plus .provider; getUriForFile throws if the file is not under
    // a path that provider exposes.
    val uri = FileProvider.getUriForFile(
      context, context.getPackageName() + ".provider",
      file
    )
    viewHolder.preview?.setImageURI(uri)
    val previewStr = "Screenshot,".plus(AppUtils.formatSize(file.length()))
    viewHolder.previewText?.text = previewStr
    val date = Date(file.lastModified())
    viewHolder.timeText?.text = AppUtils.formatDate(date)
    // Listeners are rebuilt on every bind because a holder is reused for other positions and
    // files.
    viewHolder.preview?.setOnLongClickListener(
      ScreenshotLongClickListener(
        this,
        file,
        viewHolder,
        position
      )
    )
    // In selection mode the stored flag for this position decides which of the two icons shows,
    // for example true shows the checked icon.
    if (selectionMode) {
      viewHolder.uncheckedIcon?.setVisibility(View.VISIBLE)
      viewHolder.checkedIcon?.setVisibility(View.GONE)

      if (checkedStates!![position] == true) {
        Log.i("checked..11", "checked")
        viewHolder.checkedIcon?.setVisibility(View.VISIBLE)
        viewHolder.uncheckedIcon?.setVisibility(View.GONE)
      } else if (checkedStates!![position] == false) {
        Log.i("checked..11", "unchecked")
        viewHolder.checkedIcon?.setVisibility(View.GONE)
        viewHolder.uncheckedIcon?.setVisibility(View.VISIBLE)
      }
    } else {
      viewHolder.checkedIcon?.setVisibility(View.GONE)
      viewHolder.uncheckedIcon?.setVisibility(View.GONE)
    }
    Log.i("position..11", checkedStates?.get(position).toString())
    Log.i("pos..11", position.toString())

    // The first argument is 0 for the unchecked icon and 1 for the checked one.
    viewHolder.uncheckedIcon?.setOnClickListener(
      ScreenshotCheckClickListener(
        0,
        position,
        this,
        file,
        viewHolder
      )
    )
    viewHolder.checkedIcon?.setOnClickListener(
      ScreenshotCheckClickListener(
        1,
        position,
        this,
        file,
        viewHolder
      )
    )
    // The !! means both check icons must exist in the row layout.
    viewHolder.preview?.setOnClickListener(
      SelectClickListener(this, viewHolder.checkedIcon!!, viewHolder.uncheckedIcon!!, position, file)
    )

  }

  fun updateSelectionMode(enabled: Boolean) {
    Log.i("tag>>..0022", "doInBackground: ")
    // Empties the shared list in place, so listeners holding the adapter see no selected paths.
    selectedPaths!!.removeAll(selectedPaths!!)
    selectionMode = enabled
    for (i in checkedStates!!.indices) checkedStates!![i] = false
    this.notifyDataSetChanged()
  }

  /**
   * Replaces the data and resets every check flag to false with a fresh array of the new size; it
   * does not notify the RecyclerView.
   */
  fun setFiles(mList: ArrayList<File>) {
    this.mList = mList
    checkedStates = BooleanArray(mList!!.size)
  }

  /**
   * Each view is looked up once per inflated row; the calls through ?. in binding allow any of
   * them to be absent from the layout.
   */
  class ScreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val card = itemView.findViewById<CardView>(R.id.status_cardview)
    val preview = itemView.findViewById<ImageView>(R.id.civ_adapter)
    val checkedIcon = itemView.findViewById<ImageView>(R.id.checked_checkbox)
    val uncheckedIcon = itemView.findViewById<ImageView>(R.id.unchecked_checkbox)
    val previewIcon = itemView.findViewById<ImageView>(R.id.img_preview_icon)
    val previewText = itemView.findViewById<TextView>(R.id.tv_preview_text)
    val timeText = itemView.findViewById<TextView>(R.id.tv_preview_time_text)


  }

}
