package app.launch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

/**
 * Result callback of PermissionActivity.
 * The result contents are ignored. Any returned result leads straight to showAfterSplashInApp on
 * the held activity.
 */
public final class PermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final TransLaunchFullAdsActivity activity;

    public PermissionResultCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        activity.showAfterSplashInApp();
    }
}
