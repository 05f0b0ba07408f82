package fr.fentefen.lefigarov3.data.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.KioskProvider;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;
import fr.fentefen.lefigarov3.utils.KioskUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kiosk's download service, started as the kiosk starts an issue's download: a ticket opens the download, the issue's package is unpacked into its folder and the issue ends downloaded; a rights refresh asks for the readable issues and moves issues between readable and not, leaving downloads alone; a failed download gives the issue back and says so; one already under way is not started twice. */
@RunWith(RobolectricTestRunner.class)
public class KioskDownloadServiceTest {
    private final List<String> failed = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private Application app;
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    @Before
    public void kiosk() throws Exception {
        Field instance = KioskDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(KioskProvider.class, "fr.fentefen.lefigarov3.kiosk");
        AppLocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed.add(intent.getStringExtra("issue_id"));
            }
        }, new IntentFilter("fenbelix.action.DOWNLOAD_PDF_FAILED"));
        AppLocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent.getIntExtra("param_percentage", -1));
            }
        }, new IntentFilter("fenbelix.action.DOWNLOAD_PDF_PROGRESS"));
    }

    /** An issue's package as the content server sends it: a zip of the issue folder the reader opens. */
    public static byte[] issuePackage(String title) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("material.xml"));
            zip.write(("<document><title>" + title + "</title><data><page id=\"1\" width=\"100\" height=\"140\">"
                    + "<hdpage src=\"pages/p1.pdf\"/></page></data></document>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("pages/p1.pdf"));
            zip.write(new byte[50000]);
        }
        return bytes.toByteArray();
    }

    @Test
    public void ticketOpensTheDownloadAndTheIssueEndsDownloaded() throws Exception {
        byte[] pages = issuePackage("Du jour");
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = exchange.getRequestURI().getPath().equals("/ticket") ? "{\"result\":{\"ticket_id\":\"t42\"}}".getBytes(StandardCharsets.UTF_8) : pages;
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        KioskOtherServiceTest.issue("i1", 1);
        KioskDownloadService.downloadPdf(app, "i1");
        KioskOtherServiceTest.run(KioskDownloadService.class, org.robolectric.Shadows.shadowOf(app).getNextStartedService());
        for (int i = 0; i < 200 && !"3".equals(KioskOtherServiceTest.column("i1", "status")); i++) {
            Thread.sleep(25);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3", KioskOtherServiceTest.column("i1", "status"));
        assertEquals(50000, new File(app.getFilesDir(), "content/i1/pages/p1.pdf").length());
        assertTrue(new File(app.getFilesDir(), "content/i1/material.xml").isFile());
        assertFalse(new File(app.getFilesDir(), "archive/i1.complet").exists());
        assertTrue(requests.get(0), requests.get(0).startsWith("/ticket ") && requests.get(0).contains("\"method\":\"create\"") && requests.get(0).contains("\"i1\""));
        assertEquals("/access/t42/download.complet ", requests.get(1));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(failed.isEmpty());
    }

    @Test
    public void withNoContentServerSetTheTicketGoesOverHttps() {
        String server = System.clearProperty("evdarix.content.server");
        try {
            assertEquals("https://content.evdarix.com/access/t42/download.complet", KioskUtils.INSTANCE.getPdfUrl("t42"));
        } finally {
            System.setProperty("evdarix.content.server", server);
        }
    }

    @Test
    public void rightsRefreshGrantsAndWithdrawsButLeavesDownloadsAlone() throws Exception {
        AppConstants.currentUser = null;
        fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription = 0;
        AppConstants.ipCheckData = null;
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"result\":{\"i1\":false,\"i2\":false,\"i3\":true}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        KioskOtherServiceTest.issue("i1", 1);
        KioskOtherServiceTest.issue("i2", 2);
        KioskOtherServiceTest.issue("i3", 0);
        KioskOtherServiceTest.run(KioskDownloadService.class, new Intent(app, KioskDownloadService.class).putExtra(Intent.EXTRA_TEXT, 6));

        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/right ") && requests.get(0).contains("\"issues\":[\"i1\"]"));
        assertEquals("0", KioskOtherServiceTest.column("i1", "status"));
        assertEquals("2", KioskOtherServiceTest.column("i2", "status"));
        assertEquals("1", KioskOtherServiceTest.column("i3", "status"));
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
