/*
 * Runs the change-language entry of the drawer. It logs an event, opens LanguageActivity through
 * the FilterUtils intent helper, asks the ad manager for a full-screen ad and closes the start
 * drawer.
 */
package app.ui.menu;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;
import com.ralrovo.bluelightfilter.activity.LanguageActivity;

import app.common.FilterUtils;

import app.ui.shape.AdsHelpersKt;

import engine.app.handler.AdManager;

import kotlin.jvm.internal.Reflection;

public final class ChangeLanguageListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    AdsHelpersKt.logFirebaseEvent(activity, "FIREBASE_MORE_MORE_CHANGE_LANG");
    // The language screen is started before the ad call.
    activity.startActivity(FilterUtils.INSTANCE.newIntentFor(Reflection.getOrCreateKotlinClass(LanguageActivity.class)));
    AdManager.getInstance().showFullAds(activity, false);
    activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public ChangeLanguageListener(MainActivity activity) {
    this.activity = activity;
  }
}
