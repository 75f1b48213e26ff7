/*
 * Click handler that opens SettingsActivity from the activity hosting the given FilterFragment.
 */
package app.filter.dashboard

import android.view.View
import app.common.FilterUtils
import app.filter.ui.FilterFragment
import com.ralrovo.bluelightfilter.activity.SettingsActivity

internal class SettingsClickListener(private val fragment: FilterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // activity is null once the fragment is detached, and the click is then ignored.
        fragment.activity?.run{
            startActivity(FilterUtils.newIntentFor(SettingsActivity::class))
        }
    }
}
