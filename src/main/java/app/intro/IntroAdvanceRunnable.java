package app.intro;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.intro.adapter.IntroPagerAdapter;
import app.listeners.LifecycleListener;

public final class IntroAdvanceRunnable implements Runnable {
    public final IntroActivity2 intro;

    public IntroAdvanceRunnable(IntroActivity2 introActivity2) {
        this.intro = introActivity2;
    }

    /**
     * Moves to the next slide while the current page has a fragment; when the adapter has none for
     * the current index, the intro activity finishes instead.
     */
    @Override // java.lang.Runnable
    public final void run() {
        IntroActivity2 intro = this.intro;
        IntroPagerAdapter pagerAdapter = intro.pagerAdapter;
        ViewPager pager = intro.pager;
        if (pagerAdapter.getFragment(pager.getCurrentItem()) != null) {
            IntroPagerAdapter currentAdapter = intro.pagerAdapter;
            ViewPager currentPager = intro.pager;
            Fragment fragment = currentAdapter.getFragment(currentPager.getCurrentItem());
            // Let the slide being left know before moving on
            if (fragment instanceof LifecycleListener) {
                ((LifecycleListener) fragment).onDeselected();
            }
            // Slides that don't implement LifecycleListener are advanced past without any notice.
            intro.advance();
        } else {
            intro.finish();
        }
    }
}
