/*
 * Turns each broadcast it receives into a status bar notification, with title and text taken from
 * the NOTIFICATION_TITLE and NOTIFICATION_MESSAGE extras. Tapping the notification opens
 * NotificationDetailsActivity with every extra of the broadcast copied over.
 */
package cn.tormerio.apn.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

/**
 * 接收推送通知广播（ProjectDB 的 DEVICE_TOKEN），在状态栏显示推送的标题和内容；点击打开 NotificationDetailsActivity
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent detail = new Intent(context, NotificationDetailsActivity.class);
		// All extras are copied, including tabID, which NotificationDetailsActivity reads.
		detail.putExtras(intent);
		detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// One random int serves as both the PendingIntent request code and the notification ID, so
		// separate pushes normally get their own entry and intent. A repeated value would replace
		// the earlier notification.
		int id = new Random().nextInt();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(intent.getStringExtra("NOTIFICATION_TITLE"))
				.setContentText(intent.getStringExtra("NOTIFICATION_MESSAGE"))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, detail,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
