package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.onereader.feature.OneReaderActivity;
import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.KioskContract;
import evdarix.milibrisreader.KioskFragment;
import evdarix.milibrisreader.KioskProvider;
import fr.fentefen.lefigarov3.KioskCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.data.services.KioskDownloadServiceTest;
import fr.fentefen.lefigarov3.data.services.KioskOtherServiceTest;
import fr.fentefen.lefigarov3.testing.DeviceSaxParserFactory;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The kiosk (the host starts the kiosk's provider; here it is started by hand): a downloaded issue is listed on the
 * issues tab, which then offers to modify the list; for a subscriber, the catalogue's issue gets its rights, is
 * downloaded and unpacked from the kiosk, and opens in the reader, which stops at its licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        System.clearProperty(DeviceSaxParserFactory.PROPERTY);
        AppConstants.currentUser = null;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void catalogueIssueIsRightedDownloadedAndOpensAtTheLicenceCheck() throws Exception {
        Field instance = KioskDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TestHost.start();
        Robolectric.setupContentProvider(KioskProvider.class, "fr.fentefen.lefigarov3.kiosk");
        System.setProperty(DeviceSaxParserFactory.PROPERTY, DeviceSaxParserFactory.class.getName());
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 2, null, null, null, false, 0);
        byte[] issuePackage = KioskDownloadServiceTest.issuePackage("Du jour");
        List<String> requests = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] answer = path.equals("/catalog") ? ("{\"result\":{\"issues\":[{\"id\":\"20261217\",\"date\":\"" + System.currentTimeMillis()
                    + "\",\"title\":\"Du jour\",\"parent_id\":\"" + KioskCommons.LE_FENBELIX_PARENT_ID + "\"}]}}").getBytes(StandardCharsets.UTF_8)
                    : path.equals("/right") ? "{\"result\":{\"20261217\":true}}".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/ticket") ? "{\"result\":{\"ticket_id\":\"t42\"}}".getBytes(StandardCharsets.UTF_8) : issuePackage;
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();

        // The home page's kiosk card asks for the catalogue; the rights refresh follows it.
        shadowOf(app).clearStartedServices();
        KioskDownloadService.Companion.downloadCatalog(app, 1, KioskCommons.LE_FENBELIX_PARENT_ID, null, null);
        KioskOtherServiceTest.run(KioskDownloadService.class, shadowOf(app).getNextStartedService());
        KioskOtherServiceTest.run(KioskDownloadService.class, shadowOf(app).getNextStartedService());
        assertEquals(Arrays.asList("/catalog", "/right"), requests);

        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class).setup().get();
        KioskFragment kiosk = (KioskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View download = kiosk.dayFragment.requireView().findViewById(R.id.kiosk_download_clickable);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(kiosk.dayFragment.requireView().findViewById(R.id.kiosk_gfx)));
        assertTrue(TestHost.onScreen(kiosk.dayFragment.requireView().findViewById(R.id.kiosk_date)));
        assertTrue(TestHost.onScreen(download));
        assertEquals(app.getString(R.string.menu_download), ((TextView) download).getText().toString());
        shadowOf(app).clearStartedServices();
        download.performClick();
        KioskOtherServiceTest.run(KioskDownloadService.class, shadowOf(activity).getNextStartedService());
        Intent reader = null;
        for (int i = 0; i < 200 && reader == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            reader = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(new File(app.getFilesDir(), "content/20261217/material.xml").isFile());

        Robolectric.buildActivity(OneReaderActivity.class, reader).setup();
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("contact support"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void downloadedIssueCanBeRemoved() {
        TestHost.start();
        Robolectric.setupContentProvider(KioskProvider.class, "fr.fentefen.lefigarov3.kiosk");
        ContentValues issue = new ContentValues();
        issue.put("_id", "20261217");
        issue.put("parentId", "daily");
        issue.put("title", "Édition du jour");
        issue.put("date", System.currentTimeMillis());
        issue.put("status", 3);
        RuntimeEnvironment.getApplication().getContentResolver().insert(KioskContract.CONTENT_URI, issue);

        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class).setup().get();
        KioskFragment kiosk = (KioskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View view = kiosk.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.kiosk_modify).getVisibility());

        ((ViewPager) view.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kiosk.issuesFragment.issues.size());
        TestHost.draw(activity);
        RecyclerView list = view.findViewById(R.id.kiosk_recyclerview);
        assertTrue(TestHost.onScreen(list.getChildAt(0).findViewById(R.id.kiosk_date)));
        assertTrue(TestHost.onScreen(view.findViewById(R.id.kiosk_modify)));

        view.findViewById(R.id.kiosk_modify).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.kiosk_remove).getVisibility());
        assertTrue(kiosk.issuesFragment.removeMode);
    }
}
