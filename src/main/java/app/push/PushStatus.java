/*
 * Gson model of a status reply with a message and a request value, all kept as Strings.
 */
package app.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushStatus {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("reqvalue")
    @Expose
    public String reqValue;
}
