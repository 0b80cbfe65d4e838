/*
 * Imitates the library's downloader service, but binding gives null here, unlike the library,
 * which returns a messenger binder.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for Google Play's expansion downloader, which no registry here serves. Each start runs
 * the licence check first, which always refuses here, so the service stops without a download.
 */
public abstract class DownloaderService extends Service {
    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isLicensed(getPublicKey(), getSALT())) {
            Log.w("DownloaderService", "Not licensed: no expansion download");
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /** Stand-in for Google Play's licence server: it always refuses. */
    private static boolean isLicensed(String publicKey, byte[] salt) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
