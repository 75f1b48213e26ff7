/*
 * Handles the button that opens a settings screen for overlay permission. It stores true under
 * DRAWING_OVERLAY_PERMISSION, launches the given intent for a result and then reports acceptance
 * to the optional callback.
 */
package app.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.base.ui.BaseActivity;

public final class OverlayPermissionSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final BaseActivity.ResultCallback callback;
    public final Intent intent;

    public OverlayPermissionSettingsListener(Activity activity2, Intent intent2, BaseActivity.ResultCallback resultCallback) {
        this.activity = activity2;
        this.intent = intent2;
        this.callback = resultCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.ResultCallback callback = this.callback;
        FilterUtils.INSTANCE.putBooleanPref("DRAWING_OVERLAY_PERMISSION", true);
        // Request code 1111 is what the activity's result handling must match to recognise the
        // return from this screen; onAccepted runs right after the launch, before any result comes
        // back.
        this.activity.startActivityForResult(this.intent, 1111);
        if (callback != null) {
            callback.onAccepted();
        }
    }
}
