package app.engine.handler;

import android.util.Log;

import app.engine.ad.AdError;

import app.engine.callback.AdCallback;

/**
 * Logs ad failures and forwards all events to an optional delegate; a null delegate is allowed.
 */
public class ForwardingAdListener implements AdCallback {

    public final AdCallback delegate;

    @Override
    public void onAdShown() {
        if (this.delegate != null) {
            this.delegate.onAdShown();
        }
    }

    @Override
    public void onAdHidden() {
        if (this.delegate != null) {
            this.delegate.onAdHidden();
        }
    }

    @Override
    public void onAdFailed(AdError adError, String msg) {
        Log.d("AHandler","NewEngine showAdMobOpenAds onAdFailed "+adError +" msg "+msg) ;

        if (this.delegate != null) {
            this.delegate.onAdFailed(adError, msg);
        }
    }
    /**
     * The handler argument is not kept.
     */
    public ForwardingAdListener(AdHandler adhandler, AdCallback delegate) {
        this.delegate = delegate;
    }
}
