/*
 * Request body that Gson serializes to register a push id with app and device details. The
 * constructor stores the given gcm id and reads the SIM country from TelephonyManager. Screen,
 * launch count, versions and device version come from DeviceInfo. From the default
 * SharedPreferences it reads token_3, sent under virtual_id, and the unique id. appId comes from
 * DefaultConfig.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import app.config.DefaultConfig;
import sdk.app.api.device.DeviceInfo;

public class RegistrationRequest {

    @SerializedName("app_id")
    public String appId = DefaultConfig.appId;

    @SerializedName("gcmid")
    public String gcmId;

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

    /**
     * The Java name differs from the JSON key; Gson writes this field as virtual_id.
     */
    @SerializedName("virtual_id")
    public String token;


    @SerializedName("unique_id")
    public String uniqueId;


    public RegistrationRequest(Context context, String gcmid) {

        // Prints the incoming id to standard output before storing it.
        System.out.println("here is the gcm id " + gcmid);
        this.gcmId = gcmid;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.country = telephonyManager.getSimCountryIso();
        this.screen = DeviceInfo.screen(context);
        this.launchCount = DeviceInfo.launchCount();
        this.version = DeviceInfo.version(context);
        this.osVersion = DeviceInfo.osVersion();
        this.deviceVersion = DeviceInfo.deviceVersion(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        // token_3 is sent as virtual_id here, while the identity request sends the same key as
        // identity; a missing key yields "NA".
        this.token = prefs.getString("token_3", "NA");


        SharedPreferences uniqueIdPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        uniqueIdPrefs.edit();
        // A missing key_unique_id key also yields "NA".
        this.uniqueId = uniqueIdPrefs.getString("key_unique_id","NA");

    }
}
