package app.engine.handler;

import android.util.Log;

import app.engine.ad.AdError;

import app.engine.callback.AdCallback;

/**
 * Listener for preloading open ads; only failures are logged, shown and hidden events are ignored.
 */
public class LoggingAdListener implements AdCallback {
    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdHidden() {
    }

    @Override
    public void onAdFailed(AdError adError, String errorMessage) {
        Log.d("AHandler","NewEngine initAdMobOpenAds onAdFailed "+adError +" msg "+errorMessage) ;
    }

    public LoggingAdListener(AdHandler adhandler) {
    }
}
