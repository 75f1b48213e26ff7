package app.intro;

import android.view.View;

public final class IntroSkipClickListener implements View.OnClickListener {
    public final IntroBaseActivity intro;

    public IntroSkipClickListener(IntroBaseActivity intro) {
        this.intro = intro;
    }

    /**
     * Passes the fragment of the page now shown to the skip handler, looked up by the pager's
     * current index.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        intro.onSkipPressed(intro.pagerAdapter.getFragment(intro.pager.getCurrentItem()));
    }
}
