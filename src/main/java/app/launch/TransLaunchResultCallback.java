package app.launch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

/**
 * The result contents are ignored. Any returned result leads straight to showAfterSplashInApp on
 * the held activity.
 */
public final class TransLaunchResultCallback implements ActivityResultCallback {
    public final TransLaunchFullAdsActivity activity;

    public TransLaunchResultCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        TransLaunchFullAdsActivity transLaunchFullAdsActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        transLaunchFullAdsActivity.showAfterSplashInApp();
    }
}
