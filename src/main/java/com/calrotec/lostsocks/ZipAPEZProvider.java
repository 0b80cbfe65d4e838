package com.calrotec.lostsocks;

import android.net.Uri;

import com.calrotec.vending.expansion.zipfile.APEZProvider;

import java.io.File;

/**
 * Simple ContentProvider that allows access to the contents of expansion files.
 */
public class ZipAPEZProvider extends APEZProvider {
    public static final String AUTHORITY = "com.calrotec.lostsocks.provider";

    public static Uri buildUri(String path) {
        return Uri.parse("content://" + AUTHORITY + File.separator + path);
    }

    @Override
    public String getAuthority() {
        return AUTHORITY;
    }

}
