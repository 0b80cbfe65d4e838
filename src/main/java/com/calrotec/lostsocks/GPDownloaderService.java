/*
 * Supplies the expansion-file downloader base class with the alarm receiver class name, public key
 * and salt it asks for. Each getter returns a static constant, so every instance reports identical
 * values.
 */
package com.calrotec.lostsocks;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class GPDownloaderService extends DownloaderService {
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final byte[] SALT = new byte[]{
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    @Override
    public String getAlarmReceiverClassName() {
        return GPAlarmReceiver.class.getName();
    }

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }
}
