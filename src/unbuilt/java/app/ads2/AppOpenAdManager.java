/*
 * Loads and shows a single AdMob app-open ad and keeps it in appOpenAd between calls, reporting
 * results through an AdCallback. loadAd does nothing while an unused ad is held. showAd displays
 * the held ad, and when the user dismisses it the field is cleared and a new load starts, so an ad
 * is normally kept ready. The loadFullAdOnLaunch flag decides whether load outcomes reach the
 * callback: launch callers hear onClose or onAdFailed, while reloads started after a show stay
 * silent. onClose means the ad is ready or has been shown, and onClick means it was dismissed.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.callback2.AdCallback;

public class AppOpenAdManager {

    /**
     * Replaced by each load that gets past the early checks in loadAd.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;
    public static AppOpenAdManager instance;

    /**
     * Only the first caller's context reaches the constructor.
     */
    public static AppOpenAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager(context);
                }
            }
        }
        return instance;
    }

    public AppOpenAdManager(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * The ID is trimmed only when the request is made, and the load always asks for portrait
     * orientation.
     */
    public void loadAd(Activity activity, String adId, AdCallback callback, boolean loadFullAdOnLaunch) {
        if (adId == null || adId.equals("")) {
            callback.onAdFailed(app.ads.AdError.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }

        // Do not load ad if there is an unused ad; a launch caller hears it is there.
        if (isAdLoaded()) {
            if (loadFullAdOnLaunch) {
                callback.onClose();
            }
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                // Holding the ad makes isAdLoaded true, which blocks further loads until the
                // dismiss handler in showAd clears it.
                appOpenAd = ad;
                if (loadFullAdOnLaunch)   {
                    callback.onClose();
                }
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                // Background reload failures are dropped, and appOpenAd stays null, so the next
                // loadAd or showAd call tries again.
                if (loadFullAdOnLaunch) {
                    callback.onAdFailed(app.ads.AdError.FULL_OPEN_ADS_ADMOB, loadAdError.getMessage());
                }
            }
        };
        AdRequest request = d.d.b.d.e.l.o_2.a();
        AppOpenAd.load(activity, adId.trim(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    public void showAd(final Activity activity, String adId, AdCallback callback) {
        if (activity == null || adId == null || adId.equals("")) {
            callback.onAdFailed(app.ads.AdError.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }

        // Show the ad only if one is loaded; otherwise report and load a new one.
        if (isAdLoaded()) {
            // Create a full screen content callback to receive various event callbacks.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Must be cleared before reloading, because loadAd returns early while
                            // an ad is held and the reload would otherwise be skipped.
                            appOpenAd = null;
                            // Dismissal is reported as onClick, and the reload passes false so its
                            // own outcome is not reported to this callback.
                            callback.onClick();
                            loadAd(activity, adId.trim(), callback,false);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad is not cleared here, so a later showAd tries the same ad
                            // again.
                            callback.onAdFailed(app.ads.AdError.FULL_OPEN_ADS_ADMOB, adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    };
            appOpenAd.show(activity, fullScreenContentCallback);
            // Called right after show is requested rather than from onAdShowedFullScreenContent,
            // so it can come before the ad actually appears.
            callback.onClose();
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // The message is always the string "false", since this branch runs only when no ad is
            // loaded.
            callback.onAdFailed(app.ads.AdError.FULL_OPEN_ADS_ADMOB, String.valueOf(isAdLoaded()));
            // Starts a silent load so that a later showAd can succeed.
            loadAd(activity, adId.trim(), callback, false);
        }
    }
}
