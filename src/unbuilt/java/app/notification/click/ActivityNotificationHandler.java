/*
 * Shows a notification by starting the NotificationTypeFour activity.
 */
package app.notification.click;

import android.content.Context;
import android.content.Intent;

import app.push.PushNotification;
import engine.app.fcm.NotificationTypeFour;

public class ActivityNotificationHandler implements NotificationHandler {
    @Override
    public void show(Context context, PushNotification pushNotification) {
        try {

            Intent intent =new Intent(context, NotificationTypeFour.class);
            // Android requires this flag to start an activity from a context that is not an
            // Activity, such as a service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imgsrc",pushNotification.bannerSrc);
            intent.putExtra("click_type",pushNotification.clickType);
            intent.putExtra("click_value",pushNotification.clickValue);
            context.startActivity(intent);
        }catch (Exception e){
            System.out.println("getNotificationValue.onPostExecute Exception" + e);
        }
    }
}
