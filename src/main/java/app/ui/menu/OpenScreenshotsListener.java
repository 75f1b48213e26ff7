/*
 * A click works through the held MainActivity in a fixed order. It opens the screenshots screen,
 * asks the AdManager singleton for a full ad, and closes drawerLayout at its start edge last.
 */
package app.ui.menu;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import engine.app.handler.AdManager;

public final class OpenScreenshotsListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    // Opens the screenshot screen, then requests a full ad.
    activity.openScreenshot();
    AdManager.getInstance().showFullAds(activity, false);
    activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public OpenScreenshotsListener(MainActivity activity) {
    this.activity = activity;
  }
}
