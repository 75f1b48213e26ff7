/*
 * AdCallback that ignores clicks and closes and only logs load failures under the AHandler tag;
 * the AdManager passed to the constructor is not kept.
 */
package app.engine.handler;

import engine.app.handler.AdManager;

import android.util.Log;

import app.ads.AdError;

import app.callback2.AdCallback;

public class LoggingAdListener implements AdCallback {
    @Override
    public void onClick() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onAdFailed(AdError adError, String errorMessage) {
        Log.d("AHandler","NewEngine initAdMobOpenAds onAdFailed "+adError +" msg "+errorMessage) ;
    }

    public LoggingAdListener(AdManager adhandler) {
    }
}
