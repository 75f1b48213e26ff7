// Stands in for the engine's push notification of type 1 (Type2..5Handler reuse it): posts a plain
// notification with the answer's header and footer text; a tap starts NotificationClickAction's
// intent, which carries the answer's click type and value to MapperActivity.
package app.engine.alarm.type;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.notification.click.NotificationClickAction;
import app.notification.click.NotificationHandler;
import app.push.PushNotification;

public class Type1Handler implements NotificationHandler {
    @Override
    public void show(Context context, PushNotification data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "engine_push";
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = data.type.hashCode();
        PendingIntent tap = PendingIntent.getActivity(context, id, NotificationClickAction.clickIntent(data),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.headerText)
                .setContentText(data.footerText)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
