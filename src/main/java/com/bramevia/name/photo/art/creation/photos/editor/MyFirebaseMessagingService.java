/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived passes the message's data map, rendered as text by toString, to
 * showNotification. On Android 8.0 and later showNotification first registers a channel, then
 * builds a notification with the app icon, a fixed title, the default sound and a tap action that
 * opens SplashScreenActivity. The manager and builder fields are rebuilt for every message, and
 * any exception is printed and swallowed, so a bad message yields no notification rather than a
 * crash.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.resources.DrawableIds;
import app.resources.StringIds;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Because this id is fixed, each new notification replaces the one still shown instead of
     * stacking. The same value is also the PendingIntent request code.
     */
    int notificationId = 1;
    /**
     * Serves as channel id, channel name and description. The builder must use the same string so
     * the notification lands in the channel created below.
     */
    String channelName = "Name Art Photo Editor";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            // getData() returns a key/value map, so the shown text reads like "{key=value}". A
            // message with no data gives "{}".
            showNotification(this, remoteMessage.getData().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Context context, String msg) {
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(context, channelName);

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.appIcon);

            NotificationCompat.BigPictureStyle bitmapStyle = new NotificationCompat.BigPictureStyle().bigPicture(icon);
            // Channels exist only from API 26. Creating a channel whose id already exists keeps
            // the user's changed settings, so repeating this for every message does not reset
            // them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel= new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_MAX);
                notificationChannel.setDescription(channelName);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                // The pattern alternates off and on durations in milliseconds: wait 0, vibrate
                // 1000, pause 500, vibrate 1000.
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.appIcon));

            notificationBuilder.setSmallIcon(DrawableIds.appIcon);

            notificationBuilder.setContentTitle(getString(StringIds.notificationTitle));

            notificationBuilder.setStyle(bitmapStyle);

            notificationBuilder.setContentText(msg);

            notificationBuilder.setAutoCancel(true);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            notificationBuilder.setSound(alarmSound);

            // CLEAR_TOP with SINGLE_TOP reuses an existing SplashScreenActivity instead of
            // stacking another. NEW_TASK is needed because a service, not an activity, starts it.
            Intent notificationIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_UPDATE_CURRENT makes a later intent with the same request code overwrite the
            // pending one; API 31 and later refuse a PendingIntent without FLAG_IMMUTABLE/MUTABLE.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setContentIntent(contentIntent);


            // build() captures the builder's current settings, and posting under id 1 overwrites
            // any earlier notification from this service.
            notificationManager.notify(notificationId, notificationBuilder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
