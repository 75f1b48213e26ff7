/*
 * Moves the intro on by one step. If the pager's current position has a fragment, that fragment is
 * told it is being deselected when it implements the listener, and the intro advances. With no
 * fragment at that position, the intro activity finishes.
 */
package app.intro;

import androidx.fragment.app.Fragment;

import app.listeners.LifecycleListener;

public final class IntroAdvanceRunnable implements Runnable {
    public final IntroBaseActivity intro;

    public IntroAdvanceRunnable(IntroBaseActivity intro) {
        this.intro = intro;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (intro.pagerAdapter.getFragment(intro.pager.getCurrentItem()) != null) {
            Fragment fragment = intro.pagerAdapter.getFragment(intro.pager.getCurrentItem());
            // Let the slide being left know before moving on
            if (fragment instanceof LifecycleListener) {
                ((LifecycleListener) fragment).onDeselected();
            }
            intro.advance();
        } else {
            intro.finish();
        }
    }
}
