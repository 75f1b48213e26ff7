/*
 * When the attached view is clicked, opens PremiumPrefs.externalLinkUrl through an ACTION_VIEW
 * intent. Any exception, such as no app handling the intent, is printed and swallowed.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.PremiumPrefs;

public class ExternalLinkClickListener implements View.OnClickListener {

    public final Context context;

    public ExternalLinkClickListener(AppUtils appUtils, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            // The URL is read at click time, so the current value is used, not the one present at
            // construction.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PremiumPrefs.externalLinkUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
