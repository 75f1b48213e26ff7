/*
 * Reopens the intro screen from the drawer and closes the start drawer.
 */
package app.ui.menu;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;
import com.ralrovo.bluelightfilter.activity.IntroActivity;

import app.common.FilterUtils;

import kotlin.jvm.internal.Reflection;

public final class OpenIntroListener implements View.OnClickListener {
  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    // The intro is started with startActivity rather than for a result, so nothing comes back to
    // this activity, and the extra is set to false for this launch.
    activity.startActivity(FilterUtils.INSTANCE.newIntentFor(Reflection.getOrCreateKotlinClass(IntroActivity.class)).putExtra("INTRO_FROM_SPLASH", false));
    activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public OpenIntroListener(MainActivity activity) {
    this.activity = activity;
  }
}
