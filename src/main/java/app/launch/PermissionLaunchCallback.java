package app.launch;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;
import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

import java.util.Objects;

/**
 * Result callback that starts PermissionActivity through launchAdLauncher.
 */
public final class PermissionLaunchCallback implements c.a.e.a {
    public final TransLaunchFullAdsActivity activity;

    public PermissionLaunchCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void a(Object obj) {
        TransLaunchFullAdsActivity transLaunchFullAdsActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(transLaunchFullAdsActivity);
        // Both branches launch the same intent, so the outcome is the same whether or not b is -1.
        if (activityResult.b == -1) {
            transLaunchFullAdsActivity.launchAdLauncher.a(new Intent(transLaunchFullAdsActivity, PermissionActivity.class), null);
        } else {
            transLaunchFullAdsActivity.launchAdLauncher.a(new Intent(transLaunchFullAdsActivity, PermissionActivity.class), null);
        }
    }
}
