/*
 * Marks the splash delay as over, then settles the screen from two values: whether adHelper
 * reports a loaded ad, and adCacheFilled. With a loaded ad and a filled cache, it shows
 * startLayout and cancels the timeout. With no loaded ad but a filled cache, it opens the launch
 * ad and cancels the fallback. If the cache is not filled, neither branch runs.
 */
package app.launch;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrovo.bluelightfilter.engine.SplashActivityV3;

import java.sql.DriverManager;

import ads.engine.helper.AdHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted by scheduleDelayedLaunch once the banner has loaded or failed: the splash's delay is over.
 */
public final class SplashDelayElapsedRunnable implements Runnable {
    public final SplashActivityV3 activity;

    public SplashDelayElapsedRunnable(SplashActivityV3 splashActivityV3) {
        this.activity = splashActivityV3;
    }

    @Override
    public final void run() {
        SplashActivityV3 splashActivityV3 = this.activity;
        Intrinsics.checkNotNullParameter(splashActivityV3, "this$0");
        // Set before either check, so that SplashTimeoutRunnable, which tests isDelayElapsed,
        // treats the delay as over even when no branch below runs.
        splashActivityV3.isDelayElapsed = true;
        AdHelper adHelper = splashActivityV3.adHelper;
        Intrinsics.checkNotNull(adHelper);
        if (adHelper.isAdLoaded() && splashActivityV3.adCacheFilled) {
            RelativeLayout relativeLayout = splashActivityV3.startLayout;
            Intrinsics.checkNotNull(relativeLayout);
            relativeLayout.setVisibility(View.VISIBLE);
            try {
                Handler handler = splashActivityV3.timeoutHandler;
                if (handler != null) {
                    // Removing adTimeoutRunnable stops the later timeout from running. Any
                    // exception is only printed through DriverManager.
                    handler.removeCallbacks(splashActivityV3.adTimeoutRunnable);
                }
            } catch (Exception e2) {
                DriverManager.println("exception splash 1 $e");
            }
        }
        AdHelper adHelper2 = splashActivityV3.adHelper;
        Intrinsics.checkNotNull(adHelper2);
        // isAdLoaded is asked again here instead of reusing the first result.
        if (!adHelper2.isAdLoaded() && splashActivityV3.adCacheFilled) {
            splashActivityV3.openLaunchAd();
            try {
                Handler handler2 = splashActivityV3.fallbackHandler;
                if (handler2 != null) {
                    Intrinsics.checkNotNull(handler2);
                    // The fallback is cancelled only after openLaunchAd returns.
                    handler2.removeCallbacks(splashActivityV3.fallbackRunnable);
                }
            } catch (Exception e3) {
                DriverManager.println("exception splash 1 $e");
            }
        }
    }
}
