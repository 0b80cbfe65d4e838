/*
 * Runs the app under Robolectric and checks its launch, its alarm receivers, its notifications and
 * the expansion provider. Expansion files are real zips that writeZip puts into the emulated
 * external storage, under the names the launch check and the provider expect. read then fetches
 * them back through the content resolver.
 */
package com.calrotec.lostsocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.calrotec.lostsocks.LostSocksActivity.kapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsNoticeAndStartsDownloadWithoutMainFile() {
        // By the time a test runs, application start is expected to have shown two toasts, the
        // latest one long.
        assertEquals(kapp.class, app.getClass());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // No main file has been written in this test, so onCreate must start the download service.
        Robolectric.buildActivity(LostSocksActivity_2.class).setup();
        assertEquals(GPDownloaderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void launchWithMainFileStartsNothing() throws Exception {
        writeZip("main");
        Robolectric.buildActivity(LostSocksActivity_2.class).setup();
        // With main present, the activity starts no service, so the queue of started services is
        // empty.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void downloadAlarmStartsDownload() {
        app.sendBroadcast(new Intent(app, GPAlarmReceiver.class));
        // The broadcast is queued on the main looper, and idling it runs onReceive before the
        // started service is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(GPDownloaderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachReminderPostsOneNotificationOfItsOwn() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Class<?>[] receivers = {Days3AlarmReceiver.class, Days7AlarmReceiver.class, RouletteAlarmReceiver.class};
        for (int i = 0; i < receivers.length; i++) {
            // Each receiver gets two broadcasts, yet the total grows by one per receiver, so a
            // repeat replaces that receiver's earlier notification.
            for (String body : new String[]{"first", "second"}) {
                app.sendBroadcast(new Intent(app, receivers[i]).putExtra("title", "Socks").putExtra("body", body));
                ShadowLooper.idleMainLooper();
            }
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            // After the third receiver (i = 2), three notifications exist, and entry 2 carries the
            // second body.
            assertEquals(i + 1, posted.size());
            Notification notification = posted.get(i);
            assertEquals("Socks", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("second", notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(R.drawable.notification_icon, notification.icon);
            assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            assertEquals(LostSocksActivity_2.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void providerServesPatchBeforeMain() throws Exception {
        writeZip("main", "audio/only-main.txt", "only in main", "both.txt", "from main");
        writeZip("patch", "both.txt", "from patch");
        assertEquals("only in main", read("audio/only-main.txt"));
        // both.txt lies in both zips and the provider tries patch first, so the patch text wins,
        // while only-main.txt falls through to main.
        assertEquals("from patch", read("both.txt"));
    }

    @Test(expected = FileNotFoundException.class)
    public void providerMissingEntryIsNotFound() throws Exception {
        writeZip("main", "both.txt", "from main");
        // Main exists but lacks the entry and there is no patch, so openFile runs out of zips and
        // throws.
        read("missing.txt");
    }

    /**
     * namesAndTexts alternates entry name and text. Given only the kind, it writes a zip with no
     * entries, which is enough for the launch check.
     */
    private void writeZip(String kind, String... namesAndTexts) throws Exception {
        String packageName = app.getPackageName();
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        dir.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
                new File(dir, kind + "." + BuildConfig.VERSION_CODE + "." + packageName + ".obb")))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes());
            }
        }
    }

    private String read(String path) throws Exception {
        // One read of at most 64 bytes is taken as the whole entry, which holds for the short
        // texts written here.
        try (InputStream in = app.getContentResolver().openInputStream(ZipAPEZProvider.buildUri(path))) {
            byte[] bytes = new byte[64];
            return new String(bytes, 0, in.read(bytes));
        }
    }
}
