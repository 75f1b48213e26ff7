/*
 * Holds one ad entry that Gson reads from JSON, mapping the keys provider_id, ad_id, src and
 * clicklink onto public string fields.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("provider_id")
    @Expose
    public String providerId;

    @SerializedName("ad_id")
    @Expose
    public String adId;

    @SerializedName("src")
    @Expose
    public String src;

    @SerializedName("clicklink")
    @Expose
    public String clickLink;
}
