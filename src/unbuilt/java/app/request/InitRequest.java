/*
 * Request body that Gson serializes with basic app and device details. The constructor fills the
 * SIM country from TelephonyManager and screen, launch count, app version and OS version from
 * DeviceInfo. The unique id is read from the default SharedPreferences, and appId comes from
 * DefaultConfig. It carries no device version and no identity token.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import app.config.DefaultConfig;
import sdk.app.api.device.DeviceInfo;

public class InitRequest {

    @SerializedName("app_id")
    public String appId = DefaultConfig.appId;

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

    @SerializedName("unique_id")
    public String uniqueId;


    public InitRequest(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Country is the SIM's ISO code, not the locale.
        this.country = telephonyManager.getSimCountryIso();
        this.screen = DeviceInfo.screen(context);
        this.launchCount = DeviceInfo.launchCount();
        this.version = DeviceInfo.version(context);
        this.osVersion = DeviceInfo.osVersion();
        SharedPreferences uniqueIdPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        uniqueIdPrefs.edit();
        // If key_unique_id was never stored, getString returns "NA".
        this.uniqueId = uniqueIdPrefs.getString("key_unique_id","NA");
    }
}
