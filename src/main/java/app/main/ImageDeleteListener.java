/*
 * Asks for confirmation before deleting the image shown in ImagePreview. A yes/no dialog is built
 * with localized texts. Yes hands the file path to DeleteFileClickListener, and no uses the shared
 * CancelDialogListener instance. Both buttons are recoloured once the dialog is visible.
 */
package app.main;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.activity.ImagePreview;

import app.common.CancelDialogListener;
import app.common.DeleteFileClickListener;

public final class ImageDeleteListener implements View.OnClickListener {

  public final ImagePreview activity;

  @Override
  public final void onClick(View view) {
    String path = activity.filePath;
    // With no file path the click does nothing and no dialog opens.
    if (path != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      String title = activity.getResources().getString(R.string.delete_image);
      // dialog title
      builder.setTitle(title);
      String message = activity.getResources().getString(R.string.photo_delete_msg);
      // dialog message
      builder.setMessage(message);
      // The activity fills both of the last two constructor parameters of DeleteFileClickListener.
      builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DeleteFileClickListener(path, activity, activity));
      builder.setNegativeButton(activity.getResources().getString(R.string.no), CancelDialogListener.INSTANCE);
      AlertDialog dialog = builder.create();
      dialog.show();
      // AlertDialog creates its buttons only when shown, so getButton must come after show();
      // before it, getButton returns null.
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.dash_card_selected_color, null));
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.dash_icon_color, null));
    }
  }

  public ImageDeleteListener(ImagePreview activity) {
    this.activity = activity;
  }
}
