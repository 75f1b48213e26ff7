package app.launch;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;
import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

import java.util.Objects;

/**
 * Result callback that starts PermissionActivity through launchAdLauncher.
 */
public final class PermissionLaunchCallback implements ActivityResultCallback {
    public final TransLaunchFullAdsActivity activity;

    public PermissionLaunchCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        TransLaunchFullAdsActivity transLaunchFullAdsActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(transLaunchFullAdsActivity);
        // Both branches launch the same intent, so the outcome is the same whether or not the result code is -1.
        if (activityResult.getResultCode() == -1) {
            transLaunchFullAdsActivity.launchAdLauncher.launch(new Intent(transLaunchFullAdsActivity, PermissionActivity.class), null);
        } else {
            transLaunchFullAdsActivity.launchAdLauncher.launch(new Intent(transLaunchFullAdsActivity, PermissionActivity.class), null);
        }
    }
}
