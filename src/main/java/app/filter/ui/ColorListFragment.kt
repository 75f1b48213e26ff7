/*
 * Shows a vertical list of color items. Each entry of the color_type string array is split into
 * two words and paired, in order, with one of seven fixed drawable icons, and the finished list
 * goes to ColorIntroAdapter.
 */
package app.filter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseFragment
import app.countdown.ColorItem
import app.gallery.ColorIntroAdapter
import com.ralrovo.bluelightfilter.R

class ColorListFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forth_slider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView: RecyclerView = view.findViewById(R.id.listView)

        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Every entry needs at least one single space, or data[1] throws, and there can be at most
        // seven entries, one per icon, or imageArray[0] throws.
        val array = resources.getStringArray(R.array.color_type)

        val imageList = intArrayOf(
            R.drawable.ic_daylight,
            R.drawable.ic_sunlight,
            R.drawable.ic_florescent,
            R.drawable.ic_halogen,
            R.drawable.ic_incandescment,
            R.drawable.ic_dim_incandescment,
            R.drawable.ic_candle
        )

        val itemsListOne = mutableListOf<ColorItem>()
        // The array drops its head after each entry, so imageArray[0] is always the next unused
        // icon; the fourth entry gets ic_halogen.
        var imageArray = imageList.copyOfRange(0, 7)

        // Each entry is "<first word> <second word>", paired with the next icon in order
        array.forEach {
            // Only the first two pieces are kept, so "a b c" yields "a" and "b".
            val data = it.split(" ")
            itemsListOne.addAll(listOf(
                ColorItem(imageArray[0], data[0], data[1], false),))
            imageArray = imageArray.copyOfRange(1, imageArray.size)

        }

        val listItem = arrayListOf<ColorItem>()
        listItem.addAll(itemsListOne)

        // The adapter gets this ArrayList copy, not itemsListOne.
        recyclerView.adapter =  ColorIntroAdapter(listItem)
    }



}
