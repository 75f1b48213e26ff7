/*
 * Single no-argument callback that signals completion.
 */
package app.callback2;

public interface AdDismissCallback {
    void onComplete();
}
