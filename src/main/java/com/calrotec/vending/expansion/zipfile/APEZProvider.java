/*
 * Serves files packed in the app's expansion zips through a content provider whose only working
 * call is openFile. For each request it finds the zips for the installed version under external
 * storage and looks for the URI path as an entry, first in patch and then in main. It copies the
 * first match into the cache directory and returns a read-only descriptor. Nothing is cached
 * between calls, so zips written or replaced later are seen on the next request.
 */
package com.calrotec.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Read-only access to the entries of the app's expansion zips, the patch file before the main one.
 */
public abstract class APEZProvider extends ContentProvider {
    public abstract String getAuthority();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Context context = getContext();
        String packageName = context.getPackageName();
        int versionCode;
        try {
            // The version is read from the installed package on every call, and both zip names
            // must carry it.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException(packageName);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        // The leading slash is dropped, so a URI path of /audio/a.txt looks up the entry
        // audio/a.txt.
        String path = uri.getPath().substring(1);
        // Patch is tried first, so an entry in both zips is served from patch; a zip that does not
        // exist is skipped.
        for (String kind : new String[]{"patch", "main"}) {
            File file = new File(dir, kind + "." + versionCode + "." + packageName + ".obb");
            if (!file.exists()) {
                continue;
            }
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.getEntry(path);
                if (entry != null) {
                    // Served from an unlinked copy, so stored and deflated entries read alike.
                    File copy = File.createTempFile("apez", null, context.getCacheDir());
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream out = new FileOutputStream(copy)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The mode argument is never consulted. The descriptor is opened before the
                    // copy is deleted, so it still reaches the data.
                    ParcelFileDescriptor descriptor =
                            ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
                    copy.delete();
                    return descriptor;
                }
            } catch (IOException e) {
                // An unreadable zip is logged and the next kind is tried, so a bad patch falls
                // back to main.
                Log.w("APEZProvider", "Cannot read " + file, e);
            }
        }
        // Reached when neither zip exists or neither holds the entry.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only openFile serves data; the other operations give null or zero.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
