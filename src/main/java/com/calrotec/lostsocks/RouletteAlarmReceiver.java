/*
 * Shows a notification whose title and body come from the broadcast intent's extras. A tap
 * launches LostSocksActivity_2 with its parent activities rebuilt on the back stack, and
 * auto-cancel removes the notification once tapped.
 */
package com.calrotec.lostsocks;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

public class RouletteAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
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
        // Request code 0 with FLAG_UPDATE_CURRENT makes later broadcasts update the existing
        // pending intent's extras instead of creating a new one.
        builder.setContentIntent(stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unlike the day receivers, the id comes from a fixed literal rather than the class name,
        // yet it stays constant, so repeated broadcasts replace one notification.
        String id = "RouletteNotification";
        manager.notify(id.hashCode(), builder.build());
    }
}
