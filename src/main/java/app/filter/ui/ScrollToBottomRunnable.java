/*
 * Runnable that scrolls the SettingsFragment's ScrollView to the end. It reads the fragment's
 * field when it runs, not when it is built, so it uses whatever ScrollView the fragment holds at
 * that moment.
 */
package app.filter.ui;

import android.view.View;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scrolls the settings screen to its end: fullScroll treats View.FOCUS_DOWN as the bottom.
 */
public final class ScrollToBottomRunnable implements Runnable {
    public final SettingsFragment host;

    public ScrollToBottomRunnable(SettingsFragment settingsFragment) {
        this.host = settingsFragment;
    }

    @Override
    public final void run() {
        SettingsFragment settingsFragment = this.host;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        ScrollView scrollView = settingsFragment.scrollView;
        // A null scrollView means the property was never set, and the Kotlin helper then throws.
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            // Never reached, because the helper always throws. It only ends the branch for Java's
            // flow rules.
            throw null;
        }
    }
}
