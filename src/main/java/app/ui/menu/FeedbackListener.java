/*
 * Runs the feedback entry of the drawer. It logs an analytics event, shows a new FeedbackDialog
 * over the main activity and closes the start drawer.
 */
package app.ui.menu;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import app.ui.shape.AdsHelpersKt;

import ads.engine.rate.FeedbackDialog;

public final class FeedbackListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
      AdsHelpersKt.logFirebaseEvent(activity, "FIREBASE_MORE_FEEDBACK");
      new FeedbackDialog().show(activity);
    activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public FeedbackListener(MainActivity activity) {
        this.activity = activity;
    }
}
