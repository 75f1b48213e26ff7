/*
 * Button handler that launches the given intent from the activity for a result under request code
 * 3333, which the activity's result handling uses to tell this return apart; the dialog itself is
 * left alone.
 */
package app.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class WriteSettingsScreenListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Intent intent;

    public WriteSettingsScreenListener(Activity activity2, Intent intent2) {
        this.activity = activity2;
        this.intent = intent2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivityForResult(this.intent, 3333);
    }
}
