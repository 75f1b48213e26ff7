// Stand-in for the maker's ad provider entry of the server config.
package app.engine.server.model;

public class AdConfigItem {
    public String providerName, adId;
}
