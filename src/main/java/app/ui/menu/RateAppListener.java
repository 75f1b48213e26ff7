/*
 * Runs the rate-app entry of the drawer. It logs an analytics event, shows a new RateAppPrompt
 * over the activity and closes the start drawer.
 */
package app.ui.menu;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import app.ui.shape.AdsHelpersKt;

import engine.core.ads.RateAppPrompt;

public final class RateAppListener implements View.OnClickListener {

  public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        AdsHelpersKt.logFirebaseEvent(activity, "FIREBASE_MAORE_RATE_APP");
        new RateAppPrompt().show(true, activity);
        activity.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public RateAppListener(MainActivity activity) {
        this.activity = activity;
    }

}
