/*
 * Listener with two no-argument hooks, one for opening and one for dismissal.
 */
package app.callback2;

public interface LifecycleListener {
    void onOpen();

    void onDismiss();
}
