/*
 * Runnable that moves the splash on by calling openLaunchAd on the held SplashActivityV3. Unlike
 * the other splash runnables, it checks no ad or cache flags first.
 */
package app.launch;

import com.ralrovo.bluelightfilter.engine.SplashActivityV3;

import kotlin.jvm.internal.Intrinsics;

public final class SplashAdvanceRunnable implements Runnable {
    public final SplashActivityV3 activity;

    public SplashAdvanceRunnable(SplashActivityV3 splashActivityV3) {
        this.activity = splashActivityV3;
    }

    @Override
    public final void run() {
        SplashActivityV3 splashActivityV3 = this.activity;
        Intrinsics.checkNotNullParameter(splashActivityV3, "this$0");
        splashActivityV3.openLaunchAd();
    }
}
