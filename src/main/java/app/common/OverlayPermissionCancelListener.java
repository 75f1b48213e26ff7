/*
 * Handles the refusal button of the overlay permission prompt: it writes true under
 * DRAWING_OVERLAY_PERMISSION, then reports a decline to the optional callback.
 */
package app.common;

import android.content.DialogInterface;

import app.base.ui.BaseActivity;

public final class OverlayPermissionCancelListener implements DialogInterface.OnClickListener {
    public final BaseActivity.ResultCallback callback;

    public OverlayPermissionCancelListener(BaseActivity.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.ResultCallback callback = this.callback;
        // The settings handler sets this same flag to true, so its value cannot tell a refusal
        // apart from a trip to settings.
        FilterUtils.INSTANCE.putBooleanPref("DRAWING_OVERLAY_PERMISSION", true);
        if (callback != null) {
            callback.onDeclined();
        }
    }
}
