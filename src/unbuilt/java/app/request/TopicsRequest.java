/*
 * Request body that Gson serializes with a list of topic names plus app and device details. The
 * constructor reads the SIM country from TelephonyManager and screen, launch count, versions and
 * device version from DeviceInfo. It reads the unique id from the default SharedPreferences and
 * wraps each given topic string in a TopicItem. appId comes from DefaultConfig.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.config.DefaultConfig;
import sdk.app.api.device.DeviceInfo;

public class TopicsRequest {

    @SerializedName("app_topics")
    @Expose()
    public ArrayList<TopicItem> topics = new ArrayList<>();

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

    @SerializedName("unique_id")
    public String uniqueId;


    public TopicsRequest(Context context, ArrayList<String> topicList) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Country is the SIM's ISO code rather than the locale.
        this.country = telephonyManager.getSimCountryIso();
        this.screen = DeviceInfo.screen(context);
        this.launchCount = DeviceInfo.launchCount();
        this.version = DeviceInfo.version(context);
        this.osVersion = DeviceInfo.osVersion();
        this.deviceVersion = DeviceInfo.deviceVersion(context);

        SharedPreferences uniqueIdPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        uniqueIdPrefs.edit();
        // A missing key_unique_id key yields "NA".
        this.uniqueId = uniqueIdPrefs.getString("key_unique_id","NA");

        // Keeps input order and duplicates: for example, ["news","news"] gives two TopicItem
        // entries. A null topicList throws here, after the other fields are already filled.
        for (int i = 0; i < topicList.size(); i++) {
            TopicItem topicItem = new TopicItem(topicList.get(i));
            topics.add(topicItem);
        }

    }


}
