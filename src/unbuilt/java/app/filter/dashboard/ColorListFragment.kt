/*
 * Fragment that lists color types in a RecyclerView. Each entry of the color_type string array is
 * split into two words and paired by position with one of seven drawable icons. The resulting
 * ColorItem list goes to a ColorListAdapter.
 */
package app.filter.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorListAdapter
import app.model.ColorItem
import app.ui.base.BaseFragment
import app.ui.decor.AppUtils
import com.ralrovo.bluelightfilter.R

class ColorListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forth_slider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = view.findViewById<RecyclerView>(R.id.listView)
        listView.layoutManager = AppUtils.layoutManager(requireContext())


        var colorTypeArray = resources.getStringArray(R.array.color_type)

        var rateArray = arrayOf(R.drawable.ic_daylight
            , R.drawable.ic_sunlight
            , R.drawable.ic_florescent
            , R.drawable.ic_halogen
            , R.drawable.ic_incandescment
            , R.drawable.ic_dim_incandescment
            , R.drawable.ic_candle)

        val itemList = ArrayList<ColorItem>()

        var arrayList = ArrayList<ColorItem>()

        // The range 0 to 7 keeps all seven icons, so rateArray[0] exists for up to seven entries;
        // an eighth entry would index an empty array and throw.
        rateArray = rateArray.copyOfRange(0, 7)

        for(element in colorTypeArray){

            // Only the first two space-separated words are used. An entry with no space makes
            // strELL[1] throw.
            val strELL = element.split(" ")

            arrayList.add(ColorItem(rateArray[0], strELL[0], strELL[1], false))

            // drop the icon just used so the next entry gets the next one
            rateArray = rateArray.copyOfRange(1, rateArray.size)
        }

        itemList += arrayList
        listView.adapter = ColorListAdapter(itemList)
    }

    override fun onInit() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
