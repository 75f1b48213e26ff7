/*
 * Contract for a filter that exposes a mutable Profile and a teardown hook.
 */
package app.filter.notification

import com.ralrovo.bluelightfilter.model.Profile

interface FilterControl {
        var profile: Profile
        fun onDestroy()
    }
