// Stand-in for the maker's full-ad callback: onSuccess is the caller's "go on" step.
package adengine.core.listener;

public interface FullAdCallback {
    void onSuccess();
}
