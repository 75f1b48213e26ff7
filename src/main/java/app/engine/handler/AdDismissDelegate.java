package app.engine.handler;

import app.engine.callback.AdDismissCallback;

import app.engine.callback.EngineCallback;

/**
 * Adapts a dismiss event to EngineCallback.onAdClosed; a null delegate is allowed and ignored.
 */
public final class AdDismissDelegate implements AdDismissCallback {

    private final EngineCallback delegate;

    @Override
    public final void onDismissed() {
        EngineCallback engineCallback = this.delegate;
        if (engineCallback != null) {
            engineCallback.onAdClosed();
        }
    }
    public AdDismissDelegate(EngineCallback delegate) {
        this.delegate = delegate;
    }
}
