/*
 * Fragment that only shows the fragment_second_slider layout; view setup and teardown defer to
 * BaseFragment, and onInit does nothing.
 */
package app.filter.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseFragment
import com.ralrovo.bluelightfilter.R

class SecondSliderFragment : BaseFragment(){


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_second_slider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun onInit() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
