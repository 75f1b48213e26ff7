package app.main;

import android.view.View;

import c.b.c.i_2;
import c.j.c.c.m_2;

import com.ralrovo.bluelightfilter.R;
import com.ralrovo.bluelightfilter.activity.ImagePreview;

import app.common.CancelDialogListener;
import app.common.DeleteFileClickListener;

public final class ImageDeleteListener implements View.OnClickListener {

  public final ImagePreview activity;

  @Override
  public final void onClick(View view) {
    String path = activity.filePath;
    // With no file path the tap does nothing and no dialog is built.
    if (path != null) {
      i_2.a builder = new i_2.a(activity);
      String title = activity.getResources().getString(R.string.delete_image);
      // dialog title
      builder.a.e = title;
      String message = activity.getResources().getString(R.string.photo_delete_msg);
      // dialog message
      builder.a.g = message;
      // The delete listener gets the path read above, so it acts on the file shown when the dialog
      // was built.
      builder.c(activity.getResources().getString(R.string.yes), new DeleteFileClickListener(path, activity, activity));
      builder.b(activity.getResources().getString(R.string.no), CancelDialogListener.instance);
      i_2 dialog = builder.a();
      dialog.show();
      // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
      dialog.c(-1).setTextColor(m_2.a(activity.getResources(), R.color.dash_card_selected_color, null));
      dialog.c(-2).setTextColor(m_2.a(activity.getResources(), R.color.dash_icon_color, null));
    }
  }

  public ImageDeleteListener(ImagePreview activity) {
    this.activity = activity;
  }
}
