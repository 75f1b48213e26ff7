/*
 * Feeds a RecyclerView with one row per ColorItem, inflating a row layout and filling its two text
 * views and icon from the item at each position. Rows are read straight from the public colors
 * list, so changes to it appear only after the caller notifies the adapter.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.countdown.ColorItem
import com.ralrovo.bluelightfilter.R

class ColorIntroAdapter(var colors: ArrayList<ColorItem>) :
    RecyclerView.Adapter<ColorIntroAdapter.ColorIntroViewHolder>() {
    class ColorIntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_color_type)
        val subtitle: TextView = itemView.findViewById(R.id.tv_color_subtype)
        val icon: ImageView = itemView.findViewById(R.id.img_icon)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    /**
     * Title, icon and subtitle are all set from the same item on every bind, so a recycled holder
     * never keeps text or an image from an earlier row.
     */
    override fun onBindViewHolder(holder: ColorIntroViewHolder, position: Int) {
        val item = colors[position]
        holder.title.setText(item.title)
        holder.icon.setImageResource(item.iconRes)
        holder.subtitle.setText(item.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorIntroViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adaptor_color_list_intro_item, null)
        return ColorIntroViewHolder(view)
    }
}
