/*
 * Gson wrapper for an in-house ad reply: a status string, a message string and one nested ad.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InhouseAdResponse {
    /**
     * Starts as an empty InhouseAd, so the field keeps that object when the JSON lacks this key.
     */
    @Expose
    @SerializedName("inhouseresponse")
    public InhouseAd inhouseResponse = new InhouseAd();

    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("message")
    public String message;
}
