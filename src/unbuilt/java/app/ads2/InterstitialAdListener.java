/*
 * When an interstitial closes, reports onClick to the caller's callback and asks
 * InterstitialAdManager to load the next one with the same context, unit ID and callback.
 */
package app.ads2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.callback2.AdCallback;

public class InterstitialAdListener extends AdListener {

    public final AdCallback callback;
    public final Context context;
    public final String adUnitId;
    public final InterstitialAdManager manager;

    public InterstitialAdListener(InterstitialAdManager manager, AdCallback callback, Context context, String adUnitId) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdClosed() {
        Log.d("AdMobAds", " NewEngine loadFullAdsOnLaunch Meenu admob_showFullAds closed ");
        super.onAdClosed();
        // Closing is reported as onClick, the same convention the app-open manager uses for
        // dismissal.
        this.callback.onClick();
        this.manager.loadInterstitial(this.context, this.adUnitId, this.callback,false);
    }
}
