/*
 * Performs one countdown tick per run. While count is zero or more it shows the number, animates
 * the text, shows a centred custom toast and decrements count. Once count is below zero it hides
 * the text and notifies the finish listener. Nothing here schedules the next run.
 */
package app.countdown;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class CountdownRunnable implements Runnable {
    public final Countdown countdown;

    public CountdownRunnable(Countdown countdown2) {
        this.countdown = countdown2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Countdown countdown = this.countdown;
        if (countdown.count >= 0) {
            TextView countText = countdown.countText;
            countText.setText("" + countdown.count);
            TextView animatedText = countdown.countText;
            if (animatedText != null) {
                animatedText.startAnimation(countdown.animation);
            }
            Toast toast = new Toast(countdown.context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setView(countdown.toastView);
            toast.show();
            // Example: starting from 3, four runs show 3, 2, 1 and 0, and the fifth run takes the
            // finish branch.
            countdown.count--;
        } else {
            TextView countText = countdown.countText;
            countText.setVisibility(View.GONE);
            Countdown.FinishListener listener = countdown.listener;
            if (listener != null) {
                listener.onFinished(countdown);
            }
        }
    }
}
