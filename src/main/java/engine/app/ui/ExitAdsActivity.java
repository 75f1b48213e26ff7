/*
 * Shows the exit screen and, when AdsConfig enables exit ads, fills its ad slot with a view built
 * for the configured ad type. The screen's buttons close it, open more apps, rate, send feedback,
 * share, or close the whole task. The banner rectangle layout is kept on the shared AdManager
 * singleton. onCreate may set it through createExitAdView, and onDestroy clears it.
 */
package engine.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrovo.bluelightfilter.R;

import app.ads.AdError;
import app.engine.ads.AdLoader;
import app.ads.RetryCounter;
import engine.app.handler.AdManager;
import app.engine.handler.NativeAdListener;
import engine.core.ads.RateAppPrompt;
import app.engine.providers.AdmobLoader;
import app.engine.providers.AppLovinCallback;
import app.engine.providers.AppLovinLoader;
import app.engine.providers.AppNextLoader;
import app.engine.providers.AppUtils;
import app.engine.providers.FacebookLoader;
import app.engine.providers.InhouseLoader;
import app.engine.providers.StartAppLoader;
import app.engine.server.config.AdsConfig;
import app.engine.server.model.AdConfigItem;

/**
 * Exit popup activity
 */
public class ExitAdsActivity extends AppCompatActivity {

    public static boolean exitPromptVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);

        LinearLayout nativeAdLayout = findViewById(R.id.exit_ads_layout);
        final LinearLayout ads = findViewById(R.id.exit_ads);

        // Only the exact lowercase string "true" enables exit ads. With null or any other value,
        // the ad area is hidden and no ad view is built.
        if(AdsConfig.exitAdsEnabled == null || !AdsConfig.exitAdsEnabled.equals("true")) {
            nativeAdLayout.setVisibility(View.GONE);
            return;
        }

        // Ads-free users and offline devices get the ad area hidden.
        if (!AdsConfig.isAdsFree(this) && AppUtils.isOnline(this)) {
            nativeAdLayout.setVisibility(View.VISIBLE);
            // The view may be an empty LinearLayout when the launch-count or type checks below
            // fail, and it is added anyway.
            View nativeAdView = createExitAdView(AdManager.getInstance());

            ads.addView(nativeAdView);
        } else {
            nativeAdLayout.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onDestroy() {
        // The shared AdManager outlives this screen, so it lets go of the layout made for it.
        AdManager.getInstance().bannerRectangleLayout = null;
        super.onDestroy();
    }

    // Builds the exit ad view for the configured ad type, or an empty layout when no ad is shown.
    private View createExitAdView(AdManager adsManager) {
        // Repeats the onCreate checks, since this method decides on its own what to return.
        if (AdsConfig.isAdsFree(this) || !AppUtils.isOnline(this)) {
            return new LinearLayout(this);
        }
        // Ads start only once the launch count reaches the configured threshold. For example, with
        // exitAdsLaunchCount "3" and a launch count of 2, 2 < 3, so an empty layout is returned.
        if (AppUtils.getLaunchCount(this) < AppUtils.toIntSafe(AdsConfig.exitAdsLaunchCount)) {
            return new LinearLayout(this);
        }

        if ("banner_rectangle".equalsIgnoreCase(AdsConfig.exitAdsType)) {
            // The rectangle layout lives on the shared AdManager; clearing the old one first
            // drops any ad view from an earlier exit screen before it is replaced.
            if (adsManager.bannerRectangleLayout != null) {
                adsManager.bannerRectangleLayout.removeAllViews();
            }
            Log.d("AHandler", "Test getBannerRectangle... " + this);
            adsManager.bannerRectangleLayout = (FrameLayout) LayoutInflater.from(this)
                    .inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
            LinearLayout progressLayout = adsManager.bannerRectangleLayout.findViewById(R.id.ll_progress_layout);
            progressLayout.setGravity(Gravity.CENTER);
            // The minimum height keeps the progress area at native rectangle size while the ad
            // loads.
            progressLayout.setMinimumHeight(adsManager.getDimenPixels(this, R.dimen.native_rect_height));
            RetryCounter counter = new RetryCounter();
            counter.value = 0;
            // The counter starts at 0 and goes with the layout to loadBannerRectangle. The same
            // layout is returned, so whatever that call places into it appears on screen.
            adsManager.loadBannerRectangle(this, counter, adsManager.bannerRectangleLayout);
            return adsManager.bannerRectangleLayout;
        }

        // An exit ad type other than banner_rectangle or native_medium yields no ad.
        if (!"native_medium".equalsIgnoreCase(AdsConfig.exitAdsType)) {
            return new LinearLayout(this);
        }

        Log.d("AHandler", "Test getBannerRectangle2222...");
        if (AdsConfig.isAdsFree(this) || !AppUtils.isOnline(this)) {
            return new LinearLayout(this);
        }
        // native_medium has its own threshold as well, so both the exit and the native medium
        // launch counts must be met. For example, counts of 2 and 5 need at least 5 launches.
        if (AppUtils.getLaunchCount(this) < AppUtils.toIntSafe(AdsConfig.nativeMediumLaunchCount)) {
            return new LinearLayout(this);
        }

        // nativeMediumType picks the actual format; the exit type only routes here.
        if ("native_medium".equalsIgnoreCase(AdsConfig.nativeMediumType)) {
            FrameLayout loaderLayout = (FrameLayout) LayoutInflater.from(this)
                    .inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
            LinearLayout progressLayout = loaderLayout.findViewById(R.id.ll_progress_layout);
            progressLayout.setGravity(Gravity.CENTER);
            progressLayout.setMinimumHeight(adsManager.getDimenPixels(this, R.dimen.native_rect_height));
            RetryCounter counter = new RetryCounter();
            counter.value = 0;
            AdLoader.getInstance();
            // index is 0 here, so this method tries only the first configured provider. The
            // listener gets the counter, layout and manager for whatever follows.
            int index = counter.value;
            NativeAdListener listener = new NativeAdListener(adsManager, loaderLayout, counter, this);
            // An empty provider list skips loading and returns the bare loader layout with its
            // progress view.
            if (index < AdsConfig.nativeMediumProviders.size()) {
                AdConfigItem item = AdsConfig.nativeMediumProviders.get(index);
                Log.d("AdsHelper ", "NewEngine getNewNativeRectangle " + index + " " + item.providerName + " " + item.adId);
                // A String switch matches provider names exactly and case-sensitively. Any name
                // not listed falls back to AdMob with the id from AdsConfig.
                switch (item.providerName) {
                    case "Admob_Native_Medium":
                        AdmobLoader.getInstance(this).loadNativeMedium(this, item.adId, listener);
                        break;
                    case "Facebook_Native_Medium":
                        FacebookLoader.getInstance().loadNativeMedium(this, false, item.adId, listener);
                        break;
                    case "Inhouse_Medium":
                        new InhouseLoader().loadNative(this, "native_medium", listener);
                        break;
                    case "Startapp_Native_Medium":
                        StartAppLoader.getInstance(this, item.adId).loadNativeMedium(this, item.adId, listener);
                        break;
                    case "Applovin_Native_Medium": {
                        AppLovinLoader appLovinLoader = AppLovinLoader.getInstance(this);
                        // AppLovin loads through the SDK's native ad service, and AppLovinCallback
                        // ties the loader, this activity and the listener together.
                        appLovinLoader.sdk.getNativeAdService()
                                .loadNextAd(new AppLovinCallback(appLovinLoader, this, listener));
                        break;
                    }
                    case "AppNext_Native_Medium":
                        AppNextLoader.getInstance(this);
                        // AppNext reports failure at once with ADS_APPNEXT, so the listener treats
                        // it as a failed load.
                        listener.onAdFailed(AdError.ADS_APPNEXT, "Not used");
                        break;
                    default:
                        AdmobLoader.getInstance(this).loadNativeMedium(this, AdsConfig.admobNativeMediumId, listener);
                        break;
                }
            }
            return loaderLayout;
        }
        if ("native_large".equalsIgnoreCase(AdsConfig.nativeMediumType)) {
            // native_large and top_banner leave building the view to the AdManager.
            return adsManager.getNativeLarge(this);
        }
        if ("top_banner".equalsIgnoreCase(AdsConfig.nativeMediumType)) {
            return adsManager.getTopBanner(this);
        }
        return new LinearLayout(this);
    }

    public void closeExitPromptExit(View view) {
        finish();
    }

    public void moreAppsExit(View view) {
        finish();
        new AppUtils().openMoreApps(this);
    }

    /**
     * Unlike the other buttons, rate keeps the exit screen open while the prompt shows.
     */
    public void rateUSExit(View view) {

        new RateAppPrompt().show(true, this);
    }

    public void sendFeedbackExit(View view) {
        finish();
        new AppUtils().sendFeedback(this);
    }

    public void shareAppExit(View view) {
        finish();
        new AppUtils().shareApp(this);
    }

    public void appExitExit(View view) {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity();
    }
}
