/*
 * Receives either the loaded ad as a View or a failure with its error and message.
 */
package app.callback2;

import android.view.View;

import app.ads.AdError;

public interface NativeAdCallback {
    void onAdLoaded(View view);

    void onAdFailed(AdError error, String message);
}
