/*
 * Gson model of one push notification's payload: display text and colours, icon and banner
 * sources, click action, alert flags, and two nested button objects.
 */
package app.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushNotification {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("icon_src")
    @Expose
    public String iconSrc;

    @SerializedName("banner_src")
    @Expose
    public String bannerSrc;

    @SerializedName("headertext")
    @Expose
    public String headerText;

    @SerializedName("headertextcolor")
    @Expose
    public String headerTextColor;

    @SerializedName("footertext")
    @Expose
    public String footerText;

    @SerializedName("footertextcolor")
    @Expose
    public String footerTextColor;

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

    /**
     * The vibration, sound and cancelable flags stay raw Strings, so callers must compare the text
     * themselves.
     */
    @SerializedName("vibration")
    @Expose
    public String vibration;

    @SerializedName("sound")
    @Expose
    public String sound;
    @SerializedName("cancelable")
    @Expose
    public String cancelable;

    /**
     * Starts as an empty object, so a payload without a "button1" key still yields a non-null
     * button; an explicit JSON null replaces it with null.
     */
    @SerializedName("button1")
    @Expose
    public PushButtonOne button1 = new PushButtonOne();

    /**
     * Same default rule as button1: a missing "button2" key keeps this empty object.
     */
    @SerializedName("button2")
    @Expose
    public PushButtonTwo button2 = new PushButtonTwo();

}
