package app.model

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast

class CountDown(
    var textView: TextView?,
    private val toastView: View,
    private val context: Context, var startCount: Int,
) {
    /**
     * Handler() binds to the constructing thread's Looper, so the object must be built on a Looper
     * thread.
     */
    val handler = Handler()
    var count: Int = 0
    var animation: Animation? = null
    var listener: Listener? = null

    interface Listener {
        fun onCountDownFinished(countDown: CountDown?)
    }

    /**
     * The runnable never reposts itself; each tick must be posted. With count at 2, ticks show
     * 2, 1, 0, and the fourth tick hides the text and notifies the listener. textView must be
     * non-null when a tick runs.
     */
    val runnable = Runnable {
        if (this.count >= 0) {
            textView!!.text = this.count.toString()
            textView?.startAnimation(animation)
            // A new Toast is created each tick, but every one reuses the same toastView.
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.view = toastView
            toast.show()

            this.count--
        } else {
            textView!!.visibility = View.GONE
            if (this.listener != null) this.listener!!.onCountDownFinished(this)
        }
    }


}
