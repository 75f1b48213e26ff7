/*
 * Runs the remove-ads entry of the drawer. It logs an analytics event, hands the activity to the
 * ad manager's remove-ads flow and closes the start drawer.
 */
package app.ui.menu;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import app.ui.shape.AdsHelpersKt;

import engine.app.handler.AdManager;

public final class RemoveAdsListener implements View.OnClickListener {

  public final MainActivity activity;
    @Override
    public final void onClick(View view) {
        AdsHelpersKt.logFirebaseEvent(activity, "FIREBASE_MORE_REMOVE_ADS");
        AdManager.getInstance().showRemoveAds(activity);
        // The drawer closes as soon as showRemoveAds returns, regardless of what that flow shows.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public RemoveAdsListener(MainActivity activity) {
        this.activity = activity;
    }
}
