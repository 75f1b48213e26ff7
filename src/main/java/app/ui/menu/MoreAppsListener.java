/*
 * Opens the configured more-apps url in a viewer app, after logging an event and setting
 * ShareState.showOnResume to false. The drawer closes whatever happens.
 */
package app.ui.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import app.ui.shape.AdsHelpersKt;

import engine.app.config.data.ShareStrings;

import engine.core.state.ShareState;

public final class MoreAppsListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    AdsHelpersKt.logFirebaseEvent(activity, "FIREBASE_MORE_MORE_APPS");
    // Any failure, such as ActivityNotFoundException when no app handles the url, is printed and
    // swallowed, so the drawer still closes.
    try {
      ShareState.showOnResume = false;
      Intent intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(ShareStrings.moreAppsUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
    activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public MoreAppsListener(MainActivity activity) {
    this.activity = activity;
  }
}
