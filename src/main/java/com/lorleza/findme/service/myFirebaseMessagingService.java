/*
 * Turns each incoming Firebase message into a notification whose title and body come from the
 * "title" and "body" data keys. Tapping it opens the map screen with the signed-in user's email,
 * or the login screen when nobody is signed in.
 */
package com.lorleza.findme.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorleza.findme.R;
import com.lorleza.findme.loginRegister.login.mainLoginActivity;
import com.lorleza.findme.mapsActivity;

public class myFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final FirebaseUser curUser = FirebaseAuth.getInstance().getCurrentUser();
        Intent intent;
        // Only a signed-in user gets the map screen, with their email passed as the "user_email"
        // extra.
        if (curUser != null) {
            intent = new Intent(this, mapsActivity.class);
            intent.putExtra("user_email", curUser.getEmail());
        } else {
            intent = new Intent(this, mainLoginActivity.class);
        }

        // If the target activity is already in the task, the activities above it are removed so it
        // comes to the front rather than a new copy stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The pending intent can be sent only once; request code 0 is shared by every message, so
        // each message puts its own extras in it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Title and body are read from the data payload, so a message without one of those keys
        // gives a notification with that field empty.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(R.mipmap.findme_logo)
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("body"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLights(Color.GREEN, 300, 100)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Set default options before building the notification
        // DEFAULT_ALL applies the default sound, vibration and lights.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

        // From API 26 a notification shows only through an existing channel, so the "Default"
        // channel is created before notify; creating it again on later messages does not duplicate
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
