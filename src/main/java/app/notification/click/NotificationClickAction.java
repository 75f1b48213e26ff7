package app.notification.click;

import android.content.Context;
import android.content.Intent;

import app.engine.config.DefaultConfig;
import app.push.PushNotification;

/**
 * Starts the activity registered for the configured click action, passing the notification's click
 * type and click value as extras.
 */
public class NotificationClickAction implements NotificationHandler {

	public NotificationClickAction() {

	}

	@Override
	public void show(Context context, PushNotification notification) {
		try {
			context.startActivity(clickIntent(notification));
		} catch (Exception ex) {
			System.out.println("getNotificationValue.onPostExecute Exception"
					+ ex);
		}

	}

	/** The intent a tap on an engine notification starts (MapperActivity, by the click action). */
	public static Intent clickIntent(PushNotification notification) {
			Intent intent = new Intent(DefaultConfig.NOTIFICATION_CLICK_ACTION);
			// Required when the context is not an activity; startActivity throws without it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("click_type", notification.clickType);
			intent.putExtra("click_value", notification.clickValue);
			return intent;
	}
}
