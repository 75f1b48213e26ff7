/*
 * Loads an AdMob adaptive banner sized to the screen width and passes the outcome to a
 * NativeAdCallback through BannerAdListener. The single instance is created lazily, and its
 * constructor starts Mobile Ads initialization with an empty completion listener, so loadBanner
 * does not wait for initialization to finish. A blank ID, or an exception while the listener is
 * attached or the load starts, is reported synchronously to the same callback.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ads.AdError;
import app.callback2.NativeAdCallback;

public class AdMobBannerManager {

    public static AdMobBannerManager instance;

    /**
     * Only the first caller's context reaches the constructor, and later contexts are ignored once
     * the instance exists.
     */
    public static AdMobBannerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdMobBannerManager.class) {
                if (instance == null) {
                    instance = new AdMobBannerManager(context);
                }
            }
        }
        return instance;
    }

    public AdMobBannerManager(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    public void loadBanner(Activity activity, String bannerId, NativeAdCallback listener) {
        // Null and empty IDs fail before any view is created, but a whitespace-only ID passes this
        // check.
        if (bannerId == null || bannerId.equals("")) {
            listener.onAdFailed(AdError.ADS_ADMOB, "Banner Id null");
            return;
        }

        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerId);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts the screen width to density-independent pixels: for example, 1080 pixels at
        // density 2.75 gives 392.7, which the int cast truncates to 392.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // The SDK picks the banner height for the current orientation from that width.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        adView.setAdSize(adSize);

        AdRequest adRequest = d.d.b.d.e.l.o_2.a();
        try {
            // BannerAdListener's constructor declares a checked exception, so attaching it must
            // sit inside the try, and anything thrown here or by loadAd becomes an ADS_ADMOB
            // failure.
            adView.setAdListener(new BannerAdListener(adView, listener));
            adView.loadAd(adRequest);
        } catch (Exception e) {
            listener.onAdFailed(AdError.ADS_ADMOB, e.getMessage());
            e.printStackTrace();
        }
    }
}
