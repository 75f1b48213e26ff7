// Stand-in for the maker's banner status listener.
package ads.engine.listener;

public interface AdStatusListener {
    void onBannerLoaded();

    void onBannerFailed();
}
