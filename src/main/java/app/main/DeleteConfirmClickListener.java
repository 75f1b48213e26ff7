/*
 * Opens a delete confirmation dialog for the screenshot display activity. The title and message
 * come from string resources, while the "Yes" and "No" labels are fixed text. "Yes" hands off to
 * DisplayDeleteListener, and "No" only cancels the dialog.
 */
package app.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final ScreenShotDisplayActivity activity;

    public DeleteConfirmClickListener(ScreenShotDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String title = activity.getResources().getString(R.string.confirmation_delete);
        builder.setTitle(title);
        String message = activity.getResources().getString(R.string.are_you_sure_want_to_delete);
        builder.setMessage(message);

        builder.setPositiveButton("Yes", new DisplayDeleteListener(activity));

        builder.setNegativeButton("No", CancelDialogListener.INSTANCE);

        // builder.show() creates and shows the dialog in one step, so no reference to the dialog
        // is kept.
        builder.show();
    }
}
