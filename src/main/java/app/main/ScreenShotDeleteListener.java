package app.main;

import android.view.View;

import c.b.c.i_2;
import c.j.c.c.m_2;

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
    // With no adapter the tap does nothing and no dialog is built.
    if (adapter != null) {
      // Resources and the dialog come from the adapter's context, not from the activity.
      i_2.a builder = new i_2.a(adapter.context);
      String title = adapter.context.getResources().getString(R.string.delete_image);
      // dialog title
      builder.a.e = title;
      String message = adapter.context.getResources().getString(R.string.photo_delete_msg);
      // dialog message
      builder.a.g = message;
      // The delete listener receives the adapter itself, so it works on whatever the adapter holds
      // when yes is pressed.
      builder.c(adapter.context.getResources().getString(R.string.yes), new DeleteFilesClickListener(adapter));
      builder.b(adapter.context.getResources().getString(R.string.no), CancelClickListener.instance);
      i_2 dialog = builder.a();
      dialog.show();
      // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
      dialog.c(-1).setTextColor(m_2.a(adapter.context.getResources(), R.color.dash_card_selected_color, null));
      dialog.c(-2).setTextColor(m_2.a(adapter.context.getResources(), R.color.dash_icon_color, null));
    }
  }

  public ScreenShotDeleteListener(ScreenShotActivity activity) {
        this.activity = activity;
    }
}
