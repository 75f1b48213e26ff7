/*
 * Gson body that sends one request id under the JSON key reqid.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ReqIdRequest {

    @SerializedName("reqid")
    public String requestId;


    public ReqIdRequest(String requestId) {
        this.requestId=requestId;
    }
}
