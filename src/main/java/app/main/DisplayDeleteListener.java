/*
 * Handles a button press on a screenshot delete dialog by asking the screenshot activity to delete
 * its screenshot, then cancelling the dialog.
 */
package app.main;

import android.content.DialogInterface;

import com.ralrovo.bluelightfilter.activity.ScreenShotDisplayActivity;

public final class DisplayDeleteListener implements DialogInterface.OnClickListener {

  public final ScreenShotDisplayActivity activity;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
      // The button index i is never checked, so whichever dialog button this listener is attached
      // to triggers the deletion.
      this.activity.deleteScreenshot();
      dialogInterface.cancel();
  }

    public DisplayDeleteListener(ScreenShotDisplayActivity activity) {
        this.activity = activity;
    }

}
