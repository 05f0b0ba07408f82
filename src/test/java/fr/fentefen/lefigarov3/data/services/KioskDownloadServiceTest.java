package fr.fentefen.lefigarov3.data.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import evdarix.milibrisreader.BaseFragment2;
import evdarix.milibrisreader.KioskProvider;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kiosk's download service, started as the kiosk starts an issue's download: a failed download gives the issue back and says so; one already under way is not started twice. */
@RunWith(RobolectricTestRunner.class)
public class KioskDownloadServiceTest {
    private final List<String> failed = new ArrayList<>();
    private Application app;

    @Before
    public void kiosk() throws Exception {
        Field instance = KioskDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(KioskProvider.class, "fr.fentefen.lefigarov3.kiosk");
        BaseFragment2.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed.add(intent.getStringExtra("issue_id"));
            }
        }, new IntentFilter("fenbelix.action.DOWNLOAD_PDF_FAILED"));
    }

    @Test
    public void failedDownloadGivesTheIssueBackOnlyOnce() throws Exception {
        KioskOtherServiceTest.issue("i1", 1);
        KioskOtherServiceTest.issue("i2", 2);
        KioskDownloadService.downloadPdf(app, "i1");
        KioskDownloadService.downloadPdf(app, "i2");
        KioskOtherServiceTest.run(KioskDownloadService.class, org.robolectric.Shadows.shadowOf(app).getNextStartedService());
        KioskOtherServiceTest.run(KioskDownloadService.class, org.robolectric.Shadows.shadowOf(app).getNextStartedService());

        assertEquals("1", KioskOtherServiceTest.column("i1", "status"));
        assertEquals("2", KioskOtherServiceTest.column("i2", "status"));
        assertEquals(java.util.Collections.singletonList("i1"), failed);
        assertTrue(new java.io.File(app.getFilesDir(), "archive").list() == null || new java.io.File(app.getFilesDir(), "archive").list().length == 0);
    }
}
