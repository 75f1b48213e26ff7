/*
 * Negative-button handler for the language confirmation dialog; it cancels the dialog and ignores
 * the adapter passed to it.
 */
package app.gallery;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener(LanguageAdapter languageAdapter) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
