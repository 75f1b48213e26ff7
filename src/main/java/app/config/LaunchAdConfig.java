/*
 * Gson holder for launch-time ad settings, read from four keys prefixed with launch_. Every value
 * is kept as a raw string, so any parsing falls to the reader.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaunchAdConfig {
    @SerializedName("launch_rate")
    @Expose
    public String launchRate;
    @SerializedName("launch_full")
    @Expose
    public String launchFull;
    @SerializedName("launch_exit")
    @Expose
    public String launchExit;
    @SerializedName("launch_removeads")
    @Expose
    public String launchRemoveAds;

}
