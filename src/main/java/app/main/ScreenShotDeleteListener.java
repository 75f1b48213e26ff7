/*
 * Confirms deletion of the screenshots selected in the gallery adapter. When the activity's
 * adapter exists, a yes/no dialog is built in the adapter's context. Yes passes the whole adapter
 * to DeleteFilesClickListener, and no uses the shared CancelClickListener instance. Both buttons
 * are recoloured after the dialog is shown.
 */
package app.main;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.activity.ScreenShotActivity;

import app.gallery.CancelClickListener;
import app.gallery.DeleteFilesClickListener;
import app.gallery.ScreenshotAdapter;

public final class ScreenShotDeleteListener implements View.OnClickListener {

  public final ScreenShotActivity activity;

  @Override
  public final void onClick(View view) {
    ScreenshotAdapter adapter = activity.adapter;
    // A null adapter makes the click a no-op, and no dialog appears.
    if (adapter != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
      String title = adapter.context.getResources().getString(R.string.delete_image);
      // dialog title
      builder.setTitle(title);
      String message = adapter.context.getResources().getString(R.string.photo_delete_msg);
      // dialog message
      builder.setMessage(message);
      // The listener gets the adapter itself rather than a copy of its paths, so it acts on
      // whatever the adapter holds when yes is pressed.
      builder.setPositiveButton(adapter.context.getResources().getString(R.string.yes), new DeleteFilesClickListener(adapter));
      builder.setNegativeButton(adapter.context.getResources().getString(R.string.no), CancelClickListener.INSTANCE);
      AlertDialog dialog = builder.create();
      dialog.show();
      // The buttons exist only once the dialog is shown, so this colouring has to follow show().
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(adapter.context.getResources(), R.color.dash_card_selected_color, null));
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(adapter.context.getResources(), R.color.dash_icon_color, null));
    }
  }

  public ScreenShotDeleteListener(ScreenShotActivity activity) {
        this.activity = activity;
    }
}
