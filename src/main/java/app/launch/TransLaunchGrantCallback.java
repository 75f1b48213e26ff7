package app.launch;

import androidx.activity.result.ActivityResult;

import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

import java.util.Objects;

/**
 * Moves on to handleIntentAds only when b equals -1. Any other value does nothing.
 */
public final class TransLaunchGrantCallback implements c.a.e.a {
    public final TransLaunchFullAdsActivity activity;

    public TransLaunchGrantCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void a(Object obj) {
        TransLaunchFullAdsActivity transLaunchFullAdsActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(transLaunchFullAdsActivity);
        if (activityResult.b == -1) {
            transLaunchFullAdsActivity.handleIntentAds();
        }
    }
}
