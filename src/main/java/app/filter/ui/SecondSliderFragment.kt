/*
 * Shows the second slider page by inflating fragment_second_slider, with no behaviour added after
 * inflation.
 */
package app.filter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseFragment
import com.ralrovo.bluelightfilter.R

class SecondSliderFragment : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves the view unattached; the fragment manager places the returned view
        // in the container itself.
        return inflater.inflate(R.layout.fragment_second_slider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

}
