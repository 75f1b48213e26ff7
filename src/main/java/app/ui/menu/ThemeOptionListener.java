package app.ui.menu;

import android.view.View;

import com.ralrovo.bluelightfilter.MainActivity;

import engine.app.handler.AdManager;

public final class ThemeOptionListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    // Opens the screenshot screen, then requests a full ad.
    activity.openScreenshot();
    AdManager.getInstance().showFullAds(activity, false);
    // 8388611 equals GravityCompat.START, the value the other menu listeners pass.
    activity.drawerLayout.closeDrawer(8388611);
  }

  public ThemeOptionListener(MainActivity activity) {
    this.activity = activity;
  }
}
