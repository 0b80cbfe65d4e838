/*
 * On launch, checks whether the main expansion file for this build is on external storage, and
 * starts GPDownloaderService only when that file is absent.
 */
package com.calrotec.lostsocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * Launcher activity; the engine that draws the game is not part of this project.
 */
public class LostSocksActivity_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getPackageName();
        // The name follows main.<versionCode>.<package>.obb, the same form APEZProvider looks for,
        // and a patch file alone does not count.
        File main = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName
                + "/main." + BuildConfig.VERSION_CODE + "." + packageName + ".obb");
        if (!main.exists()) {
            startService(new Intent(this, GPDownloaderService.class));
        }
    }
}
