package app.engine.handler;

import app.engine.callback.ShowCallback;

/**
 * Show callback used where nothing needs to happen after an ad finishes.
 */
public class NoOpShowListener implements ShowCallback {
    @Override public void onFinished() {
    }

    public NoOpShowListener(AdHandler adhandler) {
    }
}
