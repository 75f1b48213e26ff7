package app.main;

import android.content.DialogInterface;

import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity;

/**
 * Stateless, so one shared instance serves every dialog.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = ScreenShotDisplayActivity.defaultValue;
        // cancel() also fires the dialog's cancel listener, if one is set.
        dialog.cancel();
    }
}
