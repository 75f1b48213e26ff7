/*
 * Gson model for a full app configuration reply. It carries top-level status, message and
 * update-key strings, plus a nested game service, a promo config and several lists.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfigResponse {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("update_key")
    @Expose
    public String updateKey;
    /**
     * Typed as a list of Object, so Gson fills it with its generic maps, lists and primitives
     * rather than with model objects.
     */
    @SerializedName("game_providers")
    @Expose
    public List<Object> gameProviders = new ArrayList<Object>();
    @SerializedName("gameservice")
    @Expose
    public GameService gameService = new GameService();
    @SerializedName("adsresponse")
    @Expose
    public List<AdsResponseItem> adsResponse = new ArrayList<AdsResponseItem>();
    /**
     * The JSON key "cp" maps to promoConfig. Like the other nested and list fields, it starts
     * non-null, so the default stays in place when the key is missing.
     */
    @SerializedName("cp")
    @Expose
    public PromoConfig promoConfig = new PromoConfig();
    @SerializedName("more_feature")
    @Expose
    public List<Object> moreFeatures = new ArrayList<Object>();

}
