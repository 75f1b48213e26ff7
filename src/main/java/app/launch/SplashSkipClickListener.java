/*
 * Skip-button handler for the splash. A tap opens the launch ad, then writes false under
 * "splash_pref" through adHelper's editor and commits it.
 */
package app.launch;

import android.view.View;

import com.ralrovo.bluelightfilter.engine.SplashActivityV3;

import ads.engine.helper.AdHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SplashSkipClickListener implements View.OnClickListener {
    public final SplashActivityV3 activity;

    public SplashSkipClickListener(SplashActivityV3 splashActivityV3) {
        this.activity = splashActivityV3;
    }

    @Override
    public final void onClick(View view) {
        SplashActivityV3 splashActivityV3 = this.activity;
        Intrinsics.checkNotNullParameter(splashActivityV3, "this$0");
        splashActivityV3.openLaunchAd();
        AdHelper adHelper = splashActivityV3.adHelper;
        Intrinsics.checkNotNull(adHelper);
        // Written only after openLaunchAd returns, so if openLaunchAd throws, splash_pref stays
        // unchanged.
        adHelper.editor.putBoolean("splash_pref", false);
        adHelper.editor.commit();
    }
}
