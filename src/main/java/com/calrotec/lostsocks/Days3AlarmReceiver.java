/*
 * Turns an incoming broadcast into a status-bar notification whose title and text come from the
 * intent's "title" and "body" extras. Tapping it opens LostSocksActivity_2 with that activity's
 * declared parent stack behind it, and the notification then clears itself.
 */
package com.calrotec.lostsocks;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

public class Days3AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra returns null when an extra is absent, which leaves that part of the
        // notification empty.
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(title)
                        .setContentText(body);
        Intent resultIntent = new Intent(context, LostSocksActivity_2.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(LostSocksActivity_2.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the matching pending intent and refreshes
        // its extras.
        builder.setContentIntent(stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = Days3AlarmReceiver.class.getSimpleName();
        // Hashing the class's simple name gives a stable id, so each later broadcast replaces this
        // receiver's previous notification.
        manager.notify(id.hashCode(), builder.build());
    }
}
