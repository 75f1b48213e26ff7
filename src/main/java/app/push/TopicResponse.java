/*
 * Gson model of a topic reply: a status, a message and a nested pushData object.
 */
package app.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicResponse {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Defaults to an empty TopicData, so it is non-null when the key is missing.
     */
    @SerializedName("pushData")
    @Expose
    public TopicData pushData = new TopicData();

}
