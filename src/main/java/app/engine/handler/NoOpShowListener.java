/*
 * ShowCallback whose onRefresh does nothing; the AdManager argument is ignored.
 */
package app.engine.handler;

import engine.app.handler.AdManager;

import app.callback2.ShowCallback;

public class NoOpShowListener implements ShowCallback {
    @Override public void onRefresh() {
    }

    public NoOpShowListener(AdManager adhandler) {
    }
}
