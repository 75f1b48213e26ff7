/*
 * Shares the screenshot file held by the activity through the system chooser. The file becomes a
 * content uri from the FileProvider whose authority is the package name plus ".provider".
 * ShareState.showOnResume is set to false before the chooser starts.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity;

import engine.core.state.ShareState;

import java.io.File;

public final class DisplayShareListener implements View.OnClickListener {

  public final ScreenShotDisplayActivity activity;

  @Override
  public final void onClick(View view) {
    File fileSS = activity.screenshotFile;
    // getUriForFile throws IllegalArgumentException when the file is outside the provider's
    // configured paths, and then no chooser is shown.
    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", fileSS);
    String title = activity.getString(R.string.share_intent_title_image);
    // This is cleared before startActivity, so the flag is already false when the activity resumes
    // after the chooser.
    ShareState.showOnResume = false;
    // The chosen app is allowed to read the uri.
    Intent intent = new Intent().setAction(Intent.ACTION_SEND).setType("image/*").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(Intent.EXTRA_STREAM, uri);
    activity.startActivity(Intent.createChooser(intent, title));
  }

  public DisplayShareListener(ScreenShotDisplayActivity activity) {
        this.activity = activity;
    }
}
