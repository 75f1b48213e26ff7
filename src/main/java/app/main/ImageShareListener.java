/*
 * Sends the preview's image uri together with a promotional text line through a share chooser,
 * after setting ShareState.showOnResume to false.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrovo.bluelightfilter.activity.ImagePreview;

import engine.core.state.ShareState;

public final class ImageShareListener implements View.OnClickListener {
  public final ImagePreview activity;

    @Override
    public final void onClick(View view) {
        Uri uri = activity.imageUri;
        ShareState.showOnResume = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the image uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    public ImageShareListener(ImagePreview activity) {
        this.activity = activity;
    }


}
