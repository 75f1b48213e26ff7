/*
 * When its alarm fires, the receiver reads the stored FCM notification id from default shared
 * preferences and sends it in an ApiRequest. The request's callback is a FirebaseNotifier built
 * around this receiver and context. The static dispatch method parses a JSON push payload with
 * Gson. For a status of "0" and one of five known types, it hands the payload to the matching type
 * handler to show.
 */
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
import app.notify.FirebaseNotifier;
import app.push.PushNotification;
import app.request.RequestBody;

public class FirebaseAlarmReceiver extends BroadcastReceiver {

    // Picks the handler for the type given in the JSON response and passes the data to it.
    public static void dispatchAlarmData(FirebaseAlarmReceiver firebaseAlarmReceiver, Context context, String data) {
        NotificationHandler handler = null;
        // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
        PushNotification alarmData = new Gson().fromJson(data, PushNotification.class);
        // Only a status of "0" is acted on. A response without status, or an empty one that leaves
        // alarmData null, is ignored.
        if (alarmData != null && "0".equalsIgnoreCase(alarmData.status)) {
            if (alarmData.type != null) {
                // Type names match case-insensitively, so "TYPE2" also selects Type2Handler.
                if (alarmData.type.equalsIgnoreCase("type1")) {
                    handler = new Type1Handler();
                }
                else if (alarmData.type.equalsIgnoreCase("type2")) {
                    handler = new Type2Handler();
                }
                else if (alarmData.type.equalsIgnoreCase("type3")) {
                    handler = new Type3Handler();
                }
                else if (alarmData.type.equalsIgnoreCase("type4")) {
                    handler = new Type4Handler();
                }
                else if (alarmData.type.equalsIgnoreCase("type5")) {
                    handler = new Type5Handler();
                }
                // handler is still null when the type matched none of the five names, and then
                // nothing is shown.
                if (handler != null) {
                    handler.show(context, alarmData);
                }
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        System.out.println("152 get FirebaseAlarmReceiver.onReceive ");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // An id that was never stored comes back as an empty string, and the request is still sent
        // with it.
        String id = sharedPrefs.getString("key_fcm_noti_id", "");
        ApiRequest apiRequest = new ApiRequest(context, new FirebaseNotifier(this, context), 3);
        apiRequest.params.notificationId = id;
        // The body is sent empty; the id travels in the request params set just above.
        RequestBody body = new RequestBody();
        apiRequest.execute(body);

    }
}
