/*
 * Opens PremiumPrefs.secondExternalLinkUrl through an ACTION_VIEW intent when the view is clicked.
 * Exceptions from parsing or starting the activity are printed and not rethrown.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.PremiumPrefs;

public class SecondExternalLinkClickListener implements View.OnClickListener {

    public final Context context;

    public SecondExternalLinkClickListener(AppUtils appUtils, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            // The URL is read when the click happens, so later changes to the setting apply.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PremiumPrefs.secondExternalLinkUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
