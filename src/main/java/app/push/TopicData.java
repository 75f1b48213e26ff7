/*
 * Gson model holding the single "reqvalue" string.
 */
package app.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicData {

    @SerializedName("reqvalue")
    @Expose
    public String reqValue;

}
