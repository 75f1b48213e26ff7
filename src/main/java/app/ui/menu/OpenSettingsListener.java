package app.ui.menu;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import engine.app.handler.AdManager;

public final class OpenSettingsListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    // Settings are launched first, then the full ad is requested, as in the screenshots listener.
    activity.openSettings();
    AdManager.getInstance().showFullAds(activity, false);
    activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public OpenSettingsListener(MainActivity activity) {
    this.activity = activity;
  }
}
