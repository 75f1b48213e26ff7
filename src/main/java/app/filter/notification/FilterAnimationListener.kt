/*
 * Bridges Animator lifecycle callbacks to a NotificationCommand, forwarding each start, repeat,
 * end and cancel event, together with the FilterService, to the matching command method.
 */
package app.filter.notification

import android.animation.Animator
import com.ralrovo.bluelightfilter.filter.FilterService

class FilterAnimationListener(
    private val command: NotificationCommand,
    private val service: FilterService
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        command.repeat(service)
    }

    override fun onAnimationEnd(animation: Animator) {
        command.onEnd(service)
    }

    override fun onAnimationCancel(animation: Animator) {
        command.cancel(service)
    }

    override fun onAnimationStart(animation: Animator) {
        command.onStart(service)
    }

}
