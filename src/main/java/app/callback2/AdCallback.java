/*
 * Receives an ad's failure (with error and message), click and close events; being Serializable,
 * implementations can be serialized.
 */
package app.callback2;

import java.io.Serializable;

import app.ads.AdError;

public interface AdCallback extends Serializable {
    void onAdFailed(AdError error, String message);

    void onClick();

    void onClose();
}
