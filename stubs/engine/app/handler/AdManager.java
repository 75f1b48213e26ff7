// Stand-in for the maker's ad manager (one class for every AdManager/AdsManager/AdHandler/AdsHandler
// the callers name): no ad is ever filled, banner and native slots get an empty view, a show call
// goes straight on to the caller's next step, remove-ads opens the plain purchase screen.
package engine.app.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import adengine.core.listener.FullAdCallback;
import ads.engine.listener.AdStatusListener;
import ads.engine.request.AdRequestConfig;
import app.ads.RetryCounter;
import app.callback2.ShowCallback;
import engine.app.inapp.BillingListActivity;
import engine.core.ads.RateAppPrompt;

public class AdManager {
    private static AdManager instance;
    public RateAppPrompt ratePrompt;
    public FrameLayout nativeAdContainer;
    public FrameLayout bannerRectangleLayout;

    public static synchronized AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public View getBannerView(Activity activity) { return new LinearLayout(activity); }

    public View getBanner(Activity activity) { return new LinearLayout(activity); }

    public View getNativeLarge(Activity activity) { return new LinearLayout(activity); }

    public View getTopBanner(Activity activity) { return new LinearLayout(activity); }

    public View getBannerViewWithListener(Activity activity, AdStatusListener listener) {
        listener.onBannerFailed();
        return new LinearLayout(activity);
    }

    public void showAd(Activity activity, boolean force) {}

    public void showFullAds(Activity activity, boolean force) {}

    public void showFullAds(Activity activity, AdRequestConfig config) {}

    public void showInterstitial(Activity activity, boolean force) {}

    public void showInterstitialAd(Activity activity, AdRequestConfig config) {}

    public void showAppOpenAd(Activity activity, AdRequestConfig config) {}

    public void showFullAd(Activity activity, FullAdCallback callback) { callback.onSuccess(); }

    public void showFullAdsOnLaunch(Activity activity, ShowCallback callback) { callback.onRefresh(); }

    public void showCpPrompt(Activity activity) {}

    public void showRemoveAds(Activity activity) {
        activity.startActivity(new Intent(activity, BillingListActivity.class));
    }

    public void openRemoveAds(Activity activity) { showRemoveAds(activity); }

    public void showRemoveAdsPrompt(Activity activity) { showRemoveAds(activity); }

    public void showExitPrompt(final Activity activity, CardView card) {
        new AlertDialog.Builder(activity).setMessage("Do you want to exit?")
                .setPositiveButton("Exit", (d, w) -> activity.finishAffinity())
                .setNegativeButton("Stay", null).show();
    }

    public int getRectHeight(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    public int getDimenPixels(Context context, int dimen) { return getRectHeight(context, dimen); }

    public void loadBannerRectangle(Activity activity, RetryCounter counter, FrameLayout layout) {}

    public static void showNativeAd(AdManager manager, ViewGroup container, View adView) {}

    public static void loadNativeRectangle(AdManager manager, Activity activity, RetryCounter counter, ViewGroup container) {}
}
