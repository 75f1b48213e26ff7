/*
 * Connects an Animator's lifecycle to a NotificationCommand. Animation start calls the command's
 * onStart with the service, animation end calls onEnd, and cancel and repeat do nothing.
 */
package app.service.notify

import android.animation.Animator
import app.filter.notification.NotificationCommand
import com.ralrovo.bluelightfilter.filter.FilterService

internal class FilterAnimationListener(
        private val cmd: NotificationCommand,
        private val svc: FilterService

) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        cmd.onStart(svc)
    }

    override fun onAnimationEnd(animation: Animator?) {
        cmd.onEnd(svc)
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}
}
