package app.main;

import android.app.Activity;
import android.view.View;

import com.ralrovo.bluelightfilter.activity.IntroActivity;

import app.countdown.ColorPreset;

public final class IntroFinishListener implements View.OnClickListener {

  public final IntroActivity activity;

  @Override
  public final void onClick(View view) {
    // Marked as shown before finishing; RESULT_OK is set only when launched from the splash.
    ColorPreset.IntroPrefs.setIntroShown(true);
    if (activity.fromSplash) {
      activity.setResult(Activity.RESULT_OK);
    }
    activity.finish();
  }


  public IntroFinishListener(IntroActivity activity) {
        this.activity = activity;
    }
}
