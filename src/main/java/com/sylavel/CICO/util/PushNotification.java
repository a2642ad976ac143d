/*
 * Builds one high-priority Android notification whose tap opens a given activity the way a
 * launcher icon would, and posts it on request. The constructor stores every field first, then
 * creates the PendingIntent, the channel and the builder in that order, since each step reads what
 * the earlier ones set. show() can be called any number of times, and each post takes the next
 * value of a counter shared by every instance.
 */
package com.sylavel.CICO.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class PushNotification {
	/**
	 * Shared by all instances and starting at 0; show() posts with the current value and then
	 * increments it, so successive notifications get distinct ids and do not replace each other.
	 */
	public static int notificationId;
	public String title;
	public String message;
	public int drawableId;
	public Context context;
	public String chanelId;
	public String channelName;
	public String channelDescription;
	public int bgColor;
	public PendingIntent pendingIntent;
	public NotificationCompat.Builder notificationCompactBuilder;

	public PushNotification(Context context, Class activityClassToLaunch, int drawableId, int bgColor,
							String title, String message, String chanelId, String channelName,
							String channelDescription) {

		this.title = title;
		this.message = message;
		this.drawableId = drawableId;
		this.context = context;
		this.chanelId = chanelId;
		this.channelName = channelName;
		this.channelDescription = channelDescription;
		this.bgColor = bgColor;

		// ACTION_MAIN plus CATEGORY_LAUNCHER makes the tap behave like opening the app from its
		// launcher icon.
		Intent intent = new Intent(this.context, activityClassToLaunch);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Request code 0 with FLAG_UPDATE_CURRENT means instances targeting the same activity
		// share one PendingIntent rather than creating separate ones.
		this.pendingIntent = PendingIntent.getActivity(this.context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Runs last because building reads the fields and the PendingIntent set above.
		createNotification();
	}

	private void createNotification() {
		// On API 26 and up the channel must exist before a notification posted under its id can
		// appear.
		createNotificationChannel();
		// PRIORITY_HIGH applies below API 26, where channel importance does not exist; auto-cancel
		// removes the notification once it is tapped.
		this.notificationCompactBuilder = new NotificationCompat.Builder(this.context, this.chanelId)
				.setSmallIcon(this.drawableId)
				.setColor(this.bgColor)
				.setContentTitle(this.title)
				.setContentText(message)
				.setContentIntent(pendingIntent)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(this.message))
				.setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
	}

	private void createNotificationChannel() {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel(chanelId, channelName, importance);
			channel.setDescription(channelDescription);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public void show() {
		NotificationManagerCompat notificationManager =
				NotificationManagerCompat.from(this.context);
		// A new Notification is built from the same builder on each call, so the first show uses
		// id 0 and the next id 1.
		notificationManager.notify(notificationId, notificationCompactBuilder.build());
		notificationId++;
	}
}
