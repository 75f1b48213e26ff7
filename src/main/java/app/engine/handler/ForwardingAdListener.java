/*
 * AdCallback that forwards click, close and failure events to a wrapped callback, logging each
 * failure under the AHandler tag first. A null delegate turns each event into a no-op apart from
 * that log. The AdManager argument is not stored.
 */
package app.engine.handler;

import engine.app.handler.AdManager;

import android.util.Log;

import app.ads.AdError;

import app.callback2.AdCallback;

public class ForwardingAdListener implements AdCallback {

    public final AdCallback delegate;

    @Override
    public void onClick() {
        if (this.delegate != null) {
            this.delegate.onClick();
        }
    }

    @Override
    public void onClose() {
        if (this.delegate != null) {
            this.delegate.onClose();
        }
    }

    @Override
    public void onAdFailed(AdError adError, String msg) {
        Log.d("AHandler","NewEngine showAdMobOpenAds onAdFailed "+adError +" msg "+msg) ;

        if (this.delegate != null) {
            this.delegate.onAdFailed(adError, msg);
        }
    }
    public ForwardingAdListener(AdManager adhandler, AdCallback delegate) {
        this.delegate = delegate;
    }
}
