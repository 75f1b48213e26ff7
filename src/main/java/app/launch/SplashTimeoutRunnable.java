/*
 * Runs when the splash timeout fires, and decides from adHelper and two flags of the splash
 * activity whether to reveal startLayout.
 */
package app.launch;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrovo.bluelightfilter.engine.SplashActivityV3;

import ads.engine.helper.AdHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * The splash's 10-second timeout (its adTimeoutRunnable). It only ever shows startLayout and never
 * hides it.
 */
public final class SplashTimeoutRunnable implements Runnable {
    public final SplashActivityV3 activity;

    public SplashTimeoutRunnable(SplashActivityV3 splashActivityV3) {
        this.activity = splashActivityV3;
    }

    @Override
    public final void run() {
        SplashActivityV3 splashActivityV3 = this.activity;
        Intrinsics.checkNotNullParameter(splashActivityV3, "this$0");
        Log.d(splashActivityV3.className, "onCacheFullAd: hi ads callinwaaa 007");
        AdHelper adHelper = splashActivityV3.adHelper;
        Intrinsics.checkNotNull(adHelper);
        // Shows the layout unless all three hold: no ad loaded, cache filled and delay elapsed.
        // For example, with no ad loaded and the cache filled but the delay not yet over,
        // !isDelayElapsed is true, so the layout shows.
        if (adHelper.isAdLoaded() || !splashActivityV3.adCacheFilled || !splashActivityV3.isDelayElapsed) {
            RelativeLayout relativeLayout = splashActivityV3.startLayout;
            Intrinsics.checkNotNull(relativeLayout);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }
}
