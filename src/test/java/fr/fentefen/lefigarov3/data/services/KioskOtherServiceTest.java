package fr.fentefen.lefigarov3.data.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import evdarix.milibrisreader.KioskContract;
import evdarix.milibrisreader.KioskProvider;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kiosk's housekeeping service, started as the issues list and the app's start start it: downloads removed, stuck downloads released. */
@RunWith(RobolectricTestRunner.class)
public class KioskOtherServiceTest {
    private Application app;

    @Before
    public void kiosk() throws Exception {
        Field instance = KioskDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(KioskProvider.class, "fr.fentefen.lefigarov3.kiosk");
    }

    public static void issue(String id, int status) {
        ContentValues issue = new ContentValues();
        issue.put("_id", id);
        issue.put("parentId", "daily");
        issue.put("title", "Issue " + id);
        issue.put("date", System.currentTimeMillis());
        issue.put("status", status);
        issue.put("issue_date_download_string", "17/12/2026");
        RuntimeEnvironment.getApplication().getContentResolver().insert(KioskContract.CONTENT_URI, issue);
    }

    public static String column(String id, String name) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(KioskContract.CONTENT_URI, new String[]{name}, "_id = ?", new String[]{id}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    public static IntentService run(Class<? extends IntentService> type, Intent intent) throws Exception {
        IntentService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        shadowOf((Looper) looper.get(service)).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void removedIssuesLoseTheirFilesAndGoBackToDownloadable() throws Exception {
        issue("i1", 3);
        File pages = new File(app.getFilesDir(), "content/i1/page1.pdf");
        pages.getParentFile().mkdirs();
        assertEquals(true, pages.createNewFile());

        Intent intent = new Intent(app, KioskOtherService.class);
        intent.putExtra("android.intent.extra.TEXT", 4);
        intent.putExtra("issue_ids", new String[]{"i1"});
        run(KioskOtherService.class, intent);

        assertFalse(pages.getParentFile().exists());
        assertEquals("1", column("i1", "status"));
        assertEquals("", column("i1", "issue_date_download_string"));
    }

    @Test
    public void stuckDownloadsAreReleasedAndARetryDownloadsAgain() throws Exception {
        issue("i2", 2);
        issue("i3", 3);
        run(KioskOtherService.class, new Intent(app, KioskOtherService.class).putExtra(Intent.EXTRA_TEXT, 2));
        assertEquals("1", column("i2", "status"));
        assertEquals("3", column("i3", "status"));

        IntentService service = run(KioskOtherService.class, new Intent(app, KioskOtherService.class).putExtra(Intent.EXTRA_TEXT, 12).putExtra("issue_id", "i3"));
        assertEquals("1", column("i3", "status"));
        Intent next = shadowOf(service).getNextStartedService();
        assertEquals(KioskDownloadService.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra(Intent.EXTRA_TEXT, 0));
        assertEquals("i3", next.getStringExtra("issue_id"));
    }
}
