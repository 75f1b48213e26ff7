/*
 * Adapts the Facebook SDK banner listener to the app's NativeAdCallback. A load error is forwarded
 * as a failure tagged ADS_FACEBOOK, with the SDK's message. A successful load wraps the banner in
 * a centered, full-width vertical layout and hands that layout to the callback. Clicks and
 * impressions are ignored.
 */
package app.ads2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import app.callback2.NativeAdCallback;

public class FacebookBannerListener implements AdListener {
    public final AdView adView;
    public final NativeAdCallback listener;

    public FacebookBannerListener(AdView adView, NativeAdCallback listener) throws Exception {
        this.adView = adView;
        this.listener = listener;
        // Both arguments are required, so a null fails construction with an exception here rather
        // than later inside an SDK callback.
        if (this.adView == null || listener == null) {
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.onAdFailed(app.ads.AdError.ADS_FACEBOOK, adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LinearLayout layout = new LinearLayout(adView.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);
        layout.addView(adView);
        listener.onAdLoaded(layout);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
