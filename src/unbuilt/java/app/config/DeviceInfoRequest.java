/*
 * Collects device and app details into a Gson-serializable request body. The constructor fills
 * every field at once from DefaultConfig, TelephonyManager and DeviceInfo, and the caller supplies
 * only the type.
 */
package app.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import app.device.DeviceInfo;

public class DeviceInfoRequest {
    @SerializedName("app_id")
    public String appId;

    @SerializedName("country")
    public String country;

    @SerializedName("screen")
    public String screen;

    @SerializedName("launchcount")
    public String launchCount;

    @SerializedName("version")
    public String version;
    @SerializedName("osversion")
    public String osVersion;
    @SerializedName("type")
    public String type;

    /**
     * c must be non-null, because it is used for the system-service lookup and for the DeviceInfo
     * calls.
     */
    public DeviceInfoRequest(Context c, String type) {
        // Copies the reference held at construction time, so a later change to defaultAppId does
        // not affect requests that already exist.
        this.appId = DefaultConfig.defaultAppId;
        TelephonyManager manager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // If the device returns no telephony service, manager is null and this line throws
        // NullPointerException. Without a SIM, the country code can be empty.
        this.country = manager.getSimCountryIso();
        this.screen = DeviceInfo.getScreenSize(c);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.version = DeviceInfo.getAppVersion(c);
        this.osVersion = DeviceInfo.getOsVersion();
        this.type = type;
    }
}
