/*
 * Gson data holder for one in-house ad entry. Each public string field is filled from the JSON key
 * named in its SerializedName annotation.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InhouseAd {

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("src")
    public String src;

    /**
     * The JSON key is all lower case, unlike the camel-case field name.
     */
    @Expose
    @SerializedName("clicklink")
    public String clickLink;

    @Expose
    @SerializedName("html")
    public String html;

    @Expose
    @SerializedName("campType")
    public String campType;
}
