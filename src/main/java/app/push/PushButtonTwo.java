/*
 * Gson model for the "button2" object, with the same five String keys as PushButtonOne. Keys
 * missing from the JSON leave their fields null.
 */
package app.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushButtonTwo {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("buttontext")
    @Expose
    public String buttonText;

    @SerializedName("buttontextcolor")
    @Expose
    public String buttonTextColor;

    @SerializedName("click_type")
    @Expose
    public String clickType;

    @SerializedName("click_value")
    @Expose
    public String clickValue;


}
