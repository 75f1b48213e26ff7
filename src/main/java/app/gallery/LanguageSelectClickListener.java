/*
 * Positive-button handler of the language confirmation dialog: it forwards the row position
 * captured when it was created and ignores the button index it receives.
 */
package app.gallery;

import android.content.DialogInterface;

import app.callback.LanguageSelectListener;

public class LanguageSelectClickListener implements DialogInterface.OnClickListener {
    public final LanguageAdapter languageAdapter;
    public final int position;

    public LanguageSelectClickListener(LanguageAdapter languageAdapter, int position) {
        this.languageAdapter = languageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LanguageSelectListener languageSelectListener = this.languageAdapter.languageListener;
        int mposition = this.position;

        // The listener is read from the adapter at click time, so it must be set by then.
        languageSelectListener.onLanguageSelected(mposition);
    }
}
