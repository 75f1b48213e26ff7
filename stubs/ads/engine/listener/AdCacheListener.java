// Stand-in for the maker's ad cache listener.
package ads.engine.listener;

public interface AdCacheListener {
    void onCacheFilled();

    void onCacheFailed();
}
