/*
 * Gson body with one string field, sent under the JSON key data.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class RequestBody {
    @SerializedName("data")
    public String data;

}
