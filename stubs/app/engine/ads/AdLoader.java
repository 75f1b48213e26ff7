// Stand-in for the maker's ad loader registry: nothing to hold, no ad is ever filled.
package app.engine.ads;

public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() { return INSTANCE; }
}
