/*
 * Asks the user to confirm a language choice before it is applied. A tap on a language row builds
 * an alert dialog from the adapter's context. Its positive button passes the row position on to
 * the adapter's listener, and its negative button cancels. Both buttons are then recoloured.
 */
package app.gallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ralrovo.bluelightfilter.R;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final LanguageAdapter languageAdapter;
    public final int position;

    public ConfirmDialogClickListener(LanguageAdapter languageAdapter, int position) {
        this.languageAdapter = languageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LanguageAdapter languageAdapter = this.languageAdapter;
        int position = this.position;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(languageAdapter.context);
        alertDialogBuilder.setTitle(languageAdapter.context.getResources().getString(R.string.confirmation_title));

        alertDialogBuilder.setMessage(languageAdapter.context.getResources().getString(R.string.confirmation_text))
                .setPositiveButton(languageAdapter.context.getResources().getString(R.string.ok), new LanguageSelectClickListener(languageAdapter, position))
                .setNegativeButton(languageAdapter.context.getResources().getString(R.string.cancel), new DismissDialogClickListener(languageAdapter));

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // getButton returns the buttons only after the dialog has been shown, so the recolouring
        // has to come after show().
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(languageAdapter.context.getResources().getColor(R.color.dash_card_selected_color));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(languageAdapter.context.getResources().getColor(R.color.dash_icon_color));
    }
}
