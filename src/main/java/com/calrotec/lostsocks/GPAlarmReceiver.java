/*
 * Restarts the expansion download whenever this broadcast arrives, by starting GPDownloaderService
 * with an explicit intent.
 */
package com.calrotec.lostsocks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GPAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, GPDownloaderService.class));
    }
}
