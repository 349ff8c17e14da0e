/*
 * Reads the pending message from the private "SP" preferences and posts it as a notification
 * titled with the app's label. The stored value is removed before anything is built, so later
 * ticks find nothing until a new message is saved. On API 26 and up a channel is created first,
 * because the builder there needs a channel id.
 */
package com.melnoto.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

/**
 * Registered for the minute tick by AppActivity.startTimer: shows the local push message that
 * AppActivity.setLocalPush stored, once, as a notification.
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences share = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        String msg = share.getString("key", null);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // commit writes synchronously, so the removal is on disk before the notification is built;
        // a message is never shown again on the next tick.
        share.edit().remove("key").commit();

        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setAutoCancel(true);
        // With the fixed id 1, a newer message replaces one still showing instead of stacking
        // beside it.
        manager.notify(1, builder.build());
    }
}
