/*
 * Runs the About Us entry of the drawer. It logs an analytics event, gets the ad manager and
 * creates an AboutUsLogger, then opens AboutUsActivity and closes the start drawer.
 */
package app.ui.menu;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import app.ui.shape.AdsHelpersKt;

import engine.app.ui.AboutUsActivity;

import engine.app.handler.AdManager;

import ads.engine.config.data.AboutUsLogger;

import java.util.Objects;

public final class AboutUsListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
      AdsHelpersKt.logFirebaseEvent(activity, "FIREBASE_MORE_ABOUT_US");
      // requireNonNull throws NullPointerException if getInstance returns null, and the screen
      // then never opens.
      Objects.requireNonNull(AdManager.getInstance());
      // The new AboutUsLogger is not stored; only its construction with the activity happens here.
      new AboutUsLogger(activity);
      Intent intent = new Intent(activity, AboutUsActivity.class);
      activity.startActivity(intent);
      // The drawer closes after startActivity, so it is shut when the user comes back.
      activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public AboutUsListener(MainActivity activity) {
        this.activity = activity;
    }
}
