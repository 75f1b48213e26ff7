/*
 * Single no-argument callback for a refresh signal.
 */
package app.callback2;

public interface ShowCallback {
    void onRefresh();
}
