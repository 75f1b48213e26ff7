package app.intro;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.intro.adapter.IntroPagerAdapter;

public final class IntroFragmentClickListener implements View.OnClickListener {
    public final IntroActivity2 intro;

    public IntroFragmentClickListener(IntroActivity2 introActivity2) {
        this.intro = introActivity2;
    }

    /**
     * Passes the fragment of the page now shown to the skip handler, looked up by the pager's
     * current index.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IntroActivity2 intro = this.intro;
        IntroPagerAdapter pagerAdapter = intro.pagerAdapter;
        ViewPager pager = intro.pager;
        intro.onSkipPressed(pagerAdapter.getFragment(pager.getCurrentItem()));
    }
}
