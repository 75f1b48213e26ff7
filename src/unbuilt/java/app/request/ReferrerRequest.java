/*
 * Request body that Gson serializes to report a referrer string together with app and device
 * details. The constructor takes the referrer from the caller and reads the SIM country from
 * TelephonyManager. Screen, launch count, versions and device version come from DeviceInfo. The
 * unique id is read from the default SharedPreferences, and appId comes from DefaultConfig.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import app.config.DefaultConfig;
import sdk.app.api.device.DeviceInfo;

public class ReferrerRequest {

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

    @SerializedName("dversion")
    public String deviceVersion;

    @SerializedName("referrer")
    public String referrer;

    @SerializedName("unique_id")
    public String uniqueId;

    public ReferrerRequest(Context context, String referrer) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The country code comes from the SIM, not from the device locale.
        this.country = telephonyManager.getSimCountryIso();
        this.screen = DeviceInfo.screen(context);
        this.launchCount = DeviceInfo.launchCount();
        this.version = DeviceInfo.version(context);
        this.osVersion = DeviceInfo.osVersion();
        this.deviceVersion = DeviceInfo.deviceVersion(context);
        // Stored as passed; a null referrer is serialized as given.
        this.referrer = referrer;

        SharedPreferences uniqueIdPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        uniqueIdPrefs.edit();
        // A missing key_unique_id key yields "NA".
        this.uniqueId = uniqueIdPrefs.getString("key_unique_id","NA");

    }
}
