package app.launch;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrovo.bluelightfilter.activity.PermissionActivity;
import com.ralrovo.bluelightfilter.engine.TransLaunchFullAdsActivity;

/**
 * Result callback of the intro: it starts PermissionActivity through permissionLauncher.
 */
public final class IntroResultCallback implements ActivityResultCallback<ActivityResult> {
    public final TransLaunchFullAdsActivity activity;

    public IntroResultCallback(TransLaunchFullAdsActivity transLaunchFullAdsActivity) {
        this.activity = transLaunchFullAdsActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // Both branches launch the same intent, so the outcome is the same whether or not the result code is RESULT_OK.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            activity.permissionLauncher.launch(new Intent(activity, PermissionActivity.class), null);
        } else {
            activity.permissionLauncher.launch(new Intent(activity, PermissionActivity.class), null);
        }
    }
}
