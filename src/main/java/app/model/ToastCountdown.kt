package app.model

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast

class ToastCountdown(
    private var textView: TextView?,
    private val toastView: View,
    private val context: Context, private var duration: Int,
) {
    /**
     * Handler() binds to the constructing thread's Looper, so the object must be built on a Looper
     * thread.
     */
    private val handler = Handler()
    private var countdown: Int = 0
    private var animation: Animation? = null
    var listener: CountdownListener? = null

    interface CountdownListener {
        fun onFinished(toastCountdown: ToastCountdown)
    }

    /**
     * The runnable never reposts itself; each tick must be posted. With countdown at 2, ticks show
     * 2, 1, 0, and the fourth tick hides the text and notifies the listener. textView must be
     * non-null when a tick runs.
     */
    private val tickRunnable = Runnable {
        if (this.countdown >= 0) {
            textView!!.text = this.countdown.toString()
            textView?.startAnimation(animation)
            // A new Toast is created each tick, but every one reuses the same toastView.
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.view = toastView
            toast.show()

            this.countdown--
        } else {
            textView!!.visibility = View.GONE
            if (this.listener != null) this.listener!!.onFinished(this)
        }
    }


}
