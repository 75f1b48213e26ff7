/*
 * Shows a list of ColorItem entries in a RecyclerView. Each row is inflated from one layout, and
 * its holder looks up the title, icon and subtitle views once. Binding copies the item at the
 * row's position into those views.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.countdown.ColorItem
import com.ralrovo.bluelightfilter.R

class ColorListAdapter(var colorList: ArrayList<ColorItem>) :
    RecyclerView.Adapter<ColorListAdapter.ColorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.adaptor_color_list_intro_item,
                null
            )
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        // colorList is read at bind time, so changes to it appear only after the adapter is
        // notified.
        val item = colorList[position]
        holder.title.text = item.title
        holder.icon.setImageResource(item.iconRes)
        holder.subtitle.text=item.subtitle
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    /**
     * Keeps the three looked-up views so rebinding a recycled row needs no new findViewById calls.
     */
    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.tv_color_type)
        var icon: ImageView = itemView.findViewById(R.id.img_icon)
        var subtitle: TextView = itemView.findViewById(R.id.tv_color_subtype)
    }

}
