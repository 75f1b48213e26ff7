/*
 * Single no-argument listener notified of a click.
 */
package app.callback2;

public interface EngineCallback {
    void onClick();
}
