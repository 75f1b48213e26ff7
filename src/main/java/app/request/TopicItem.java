/*
 * Wraps one topic name so Gson writes it as an object with the key topicName.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TopicItem {

    @SerializedName("topicName")
    public String topicName;

    public TopicItem(String topicName) {
        this.topicName = topicName;
    }
}
