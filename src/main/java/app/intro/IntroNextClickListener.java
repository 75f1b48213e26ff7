package app.intro;

import android.view.View;

import com.ralrovo.bluelightfilter.intro.AppIntroViewPager;

/**
 * Click handler that moves the intro pager forward by one slide each time it fires.
 */
public final class IntroNextClickListener implements View.OnClickListener {
    public final IntroActivity2 intro;

    public IntroNextClickListener(IntroActivity2 introActivity2) {
        this.intro = introActivity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppIntroViewPager pager = this.intro.pager;
        pager.goToNextSlide();
    }
}
