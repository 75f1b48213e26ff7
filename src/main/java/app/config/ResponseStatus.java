/*
 * Gson holder for a server reply's status, app status and message, each kept as a raw string from
 * its JSON key.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseStatus {
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("app_status")
    public String appStatus;

    @Expose
    @SerializedName("message")
    public String message;
}
