/*
 * Mirrors the four string fields of LaunchAdConfig but reads them from the unprefixed JSON keys
 * rate, full, exit and removeads.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaunchAdSettings {
    @SerializedName("rate")
    @Expose
    public String rate;
    @SerializedName("full")
    @Expose
    public String full;
    @SerializedName("exit")
    @Expose
    public String exit;
    @SerializedName("removeads")
    @Expose
    public String removeAds;

}
