package app.launch;

import androidx.activity.result.ActivityResult;

import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

/**
 * The result contents are ignored. Any returned result leads straight to showAfterSplashInApp on
 * the held activity.
 */
public final class TransLaunchResultCallback implements c.a.e.a {
    public final TransLaunchFullAdsActivity activity;

    public TransLaunchResultCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void a(Object obj) {
        TransLaunchFullAdsActivity transLaunchFullAdsActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        transLaunchFullAdsActivity.showAfterSplashInApp();
    }
}
