package app.launch;

public class FullAdsTypeExtra {
    public static FullAdsTypeExtra instance;
    // The extra the splash puts on TransLaunchFullAdsActivity and the value it carries.
    public final String PREF_KEY_ADS_TYPE = "full_ads_type";
    public final String ADS_TYPE_LAUNCH = "Launch";

    /**
     * The second null check under the lock stops two racing callers from creating two instances.
     */
    public static FullAdsTypeExtra getInstance() {
        if (instance == null) {
            synchronized (FullAdsTypeExtra.class) {
                if (instance == null) {
                    instance = new FullAdsTypeExtra();
                }
            }
        }
        return instance;
    }
}
