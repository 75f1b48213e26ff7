/*
 * One-method contract for presenting a parsed push notification.
 */
package app.notification.click;

import android.content.Context;

import app.push.PushNotification;

public interface NotificationHandler {
    void show(Context context, PushNotification pushNotification);
}
