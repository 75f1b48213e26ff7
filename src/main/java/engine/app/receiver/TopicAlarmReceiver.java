package engine.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import app.engine.alarm.type.Type1Handler;
import app.engine.alarm.type.Type2Handler;
import app.engine.alarm.type.Type3Handler;
import app.engine.alarm.type.Type4Handler;
import app.engine.alarm.type.Type5Handler;
import app.engine.api.ApiRequest;
import app.notification.click.NotificationHandler;
import app.notify.TopicNotifier;
import app.push.PushNotification;
import app.request.RequestBody;

/**
 * Same flow as the FCM alarm receiver, but reads the onboarding notification id and answers
 * through TopicNotifier.
 */
public class TopicAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        System.out.println("response FCM topic TopicAlarmReceiver.onReceive ");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // When no id was stored, the request still goes out with an empty notificationId.
        String topicId = sharedPrefs.getString("key_onboard_noti_id", "");
        ApiRequest apiRequest = new ApiRequest(context, new TopicNotifier(this, context), 3);
        apiRequest.params.notificationId = topicId;
        RequestBody body = new RequestBody();
        apiRequest.execute(body);

    }

    // Picks the handler for the type given in the JSON response and passes the data to it.
    public static void dispatchTopicData(TopicAlarmReceiver topicAlarmReceiver, Context context, String data) {
        NotificationHandler handler = null;
        PushNotification alarmData = new Gson().fromJson(data, PushNotification.class);
        // A missing status field, or an empty data string that leaves alarmData null, is ignored.
        if (alarmData != null && "0".equalsIgnoreCase(alarmData.status)) {
            if (alarmData.type != null) {
                if (alarmData.type.equalsIgnoreCase("type1")) {
                    handler = new Type1Handler();
                } else if (alarmData.type.equalsIgnoreCase("type2")) {
                    handler = new Type2Handler();
                } else if (alarmData.type.equalsIgnoreCase("type3")) {
                    handler = new Type3Handler();
                } else if (alarmData.type.equalsIgnoreCase("type4")) {
                    handler = new Type4Handler();
                } else if (alarmData.type.equalsIgnoreCase("type5")) {
                    handler = new Type5Handler();
                }
                // Types outside type1 to type5 select no handler and the data is ignored.
                if (handler != null) {
                    handler.show(context, alarmData);
                }
            }
        }
    }
}
