package app.launch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

/**
 * Any result of the purchase screen moves on to handleIntentAds.
 */
public final class BillingResultCallback implements ActivityResultCallback<ActivityResult> {
    public final TransLaunchFullAdsActivity activity;

    public BillingResultCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        activity.handleIntentAds();
    }
}
