package app.launch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

import java.util.Objects;

/**
 * Any result of the purchase screen moves on to handleIntentAds.
 */
public final class TransLaunchGrantCallback implements ActivityResultCallback {
    public final TransLaunchFullAdsActivity activity;

    public TransLaunchGrantCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        TransLaunchFullAdsActivity transLaunchFullAdsActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(transLaunchFullAdsActivity);
        transLaunchFullAdsActivity.handleIntentAds();
    }
}
