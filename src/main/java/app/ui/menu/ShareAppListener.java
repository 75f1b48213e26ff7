/*
 * Shares a promotional text, built from the shared strings, as plain text through a chooser. It
 * logs an event first and closes the drawer afterwards.
 */
package app.ui.menu;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.ralrovo.bluelightfilter.MainActivity;

import app.ui.shape.AdsHelpersKt;

import helpers.ViewUtil;

import engine.core.state.ShareState;

import engine.app.config.data.ShareStrings;

public final class ShareAppListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    AdsHelpersKt.logFirebaseEvent(activity, "FIREBASE_MORE_SHARE_APP");
    ShareState.showOnResume = false;
    // Combines ShareStrings.shareText, one space and ShareStrings.shareUrl through the ViewUtil
    // helpers.
    String shareText = ViewUtil.concat(ViewUtil.concat(ViewUtil.appendPair(new StringBuilder(), ShareStrings.shareText, " "), ShareStrings.shareUrl), "");
    Intent intent = new Intent(Intent.ACTION_SEND);
    ShareState.showOnResume = false;
    intent.setType("text/plain");
    // Html.fromHtml parses the text as HTML, which strips tags and decodes entities.
    // String.valueOf then turns the resulting Spanned into plain text.
    intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(shareText)));
    // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent, not on the chooser intent that is
    // actually started.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(Intent.createChooser(intent, "Share using"));
    activity.drawerLayout.closeDrawer(GravityCompat.START);
  }

  public ShareAppListener(MainActivity activity) {
        this.activity = activity;
    }
}
