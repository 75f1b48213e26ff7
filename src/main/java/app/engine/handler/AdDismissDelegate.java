package app.engine.handler;

import app.callback2.AdDismissCallback;

import app.callback2.EngineCallback;

/**
 * Adapts a dismiss event to EngineCallback.onClick; a null delegate is allowed and ignored.
 */
public final class AdDismissDelegate implements AdDismissCallback {

    private final EngineCallback delegate;

    @Override
    public final void onComplete() {
        EngineCallback engineCallback = this.delegate;
        if (engineCallback != null) {
            engineCallback.onClick();
        }
    }
    public AdDismissDelegate(EngineCallback delegate) {
        this.delegate = delegate;
    }
}
