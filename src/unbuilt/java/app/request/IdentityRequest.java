/*
 * Request body that Gson serializes into app and device details plus two stored identifiers. The
 * constructor reads the SIM country from TelephonyManager. Screen, launch count, app version, OS
 * version and device version come from DeviceInfo. Identity and unique id are read from the
 * default SharedPreferences. appId is copied from DefaultConfig when the object is built.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import app.config.DefaultConfig;
import sdk.app.api.device.DeviceInfo;

public class IdentityRequest {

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

    @SerializedName("identity")
    public String identity;


    @SerializedName("unique_id")
    public String uniqueId;


    public IdentityRequest(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Country comes from the SIM's ISO code, not from the device locale.
        this.country = telephonyManager.getSimCountryIso();
        this.screen = DeviceInfo.screen(context);
        this.launchCount = DeviceInfo.launchCount();
        this.version = DeviceInfo.version(context);
        this.osVersion = DeviceInfo.osVersion();
        this.deviceVersion = DeviceInfo.deviceVersion(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        // If token_3 was never stored, getString returns "NA", so the server receives that text in
        // place of a token.
        this.identity = prefs.getString("token_3", "NA");


        SharedPreferences uniqueIdPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        uniqueIdPrefs.edit();
        // The unique id falls back to "NA" in the same way when key_unique_id is absent.
        this.uniqueId = uniqueIdPrefs.getString("key_unique_id", "NA");

    }


}
