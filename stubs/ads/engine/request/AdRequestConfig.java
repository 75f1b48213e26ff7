// Stand-in for the maker's ad request parameters (AdRequestConfig, engine.app.ads.AdsConfig).
package ads.engine.request;

public class AdRequestConfig {
    public int adType;
}
