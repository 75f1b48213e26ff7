// Stand-in for the maker's rate/update prompt (RateAppPrompt, PromptHandler, RateDialog): rating
// opens the app's Play Store page; the update prompt is a plain dialog whose Update opens it too.
package engine.core.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.engine.providers.AppUtils;

public class RateAppPrompt {

    public void show(boolean fromUser, Activity activity) { new AppUtils().openAppUpdate(activity); }

    public void showRatePrompt(boolean fromUser, Activity activity) { show(fromUser, activity); }

    public String getAppVersion(Context context) { return AppUtils.appVersion(context); }

    public void showUpdatePrompt(final Activity activity, String message, boolean force) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(message).setCancelable(!force)
                .setPositiveButton("Update", (d, w) -> new AppUtils().openAppUpdate(activity));
        if (!force) b.setNegativeButton("Later", null);
        b.show();
    }
}
