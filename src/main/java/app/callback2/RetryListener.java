/*
 * Single no-argument callback for a retry signal.
 */
package app.callback2;

public interface RetryListener {
    void onRetry();
}
