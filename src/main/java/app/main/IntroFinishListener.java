package app.main;

import android.view.View;

import com.ralrovo.bluelightfilter.activity.IntroActivity;

import app.countdown.ColorPreset;

public final class IntroFinishListener implements View.OnClickListener {

  public final IntroActivity activity;

  @Override
  public final void onClick(View view) {
    // Marked as shown before finishing; -1 is RESULT_OK, set only when launched from the splash.
    ColorPreset.IntroPrefs.setIntroShown(true);
    if (activity.fromSplash) {
      activity.setResult(-1);
    }
    activity.finish();
  }


  public IntroFinishListener(IntroActivity activity) {
        this.activity = activity;
    }
}
