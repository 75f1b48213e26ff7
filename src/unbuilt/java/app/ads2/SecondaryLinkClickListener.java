/*
 * Opens the ad's secondary link in a viewing app when the view it is set on is tapped.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class SecondaryLinkClickListener implements View.OnClickListener {
    public final AdData holder;
    public final Context context;

    public SecondaryLinkClickListener(AdData holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // holder.secondaryLink is read at tap time, so a link stored after the listener is
        // attached still counts; null or empty does nothing.
        if (holder.secondaryLink != null && !holder.secondaryLink.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(holder.secondaryLink));
            // NEW_TASK is required when context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }
}
