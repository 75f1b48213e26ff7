/*
 * Request body that Gson serializes to upload an image with its extension, plus app and device
 * details and stored identifiers. The constructor stores the caller's image and extension as
 * given. It reads the SIM country from TelephonyManager and screen, launch count, versions and
 * device version from DeviceInfo. Identity and unique id come from the default SharedPreferences,
 * and appId comes from DefaultConfig at construction.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import app.config.DefaultConfig;
import sdk.app.api.device.DeviceInfo;

public class ImageRequest {

    @SerializedName("app_id")
    public String appId = DefaultConfig.appId;

    @SerializedName("image")
    public String image;

    @SerializedName("extension")
    public String extension;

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


    public ImageRequest(Context context, String image, String extension) {

        // Stored without checks; a null image or extension is serialized as given.
        this.image=image;
        this.extension=extension;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the SIM's ISO country code rather than the locale.
        this.country = telephonyManager.getSimCountryIso();
        this.screen = DeviceInfo.screen(context);
        this.launchCount = DeviceInfo.launchCount();
        this.version = DeviceInfo.version(context);
        this.osVersion = DeviceInfo.osVersion();
        this.deviceVersion = DeviceInfo.deviceVersion(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        // A missing token_3 key yields "NA".
        this.identity = prefs.getString("token_3", "NA");


        SharedPreferences uniqueIdPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        uniqueIdPrefs.edit();
        // A missing key_unique_id key also yields "NA".
        this.uniqueId = uniqueIdPrefs.getString("key_unique_id","NA");

    }
}
