/*
 * Pushes every animation frame's Profile into the service's filter, so the animator's value type
 * must be Profile or the cast throws.
 */
package app.filter.notification

import android.animation.ValueAnimator
import com.ralrovo.bluelightfilter.filter.FilterService
import com.ralrovo.bluelightfilter.model.Profile

class FilterUpdateListener(private val service: FilterService) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        service.filter.profile = animation.animatedValue as Profile
    }
}
