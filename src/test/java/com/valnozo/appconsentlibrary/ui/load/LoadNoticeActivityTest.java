package com.valnozo.appconsentlibrary.ui.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.startup.InitializationProvider;

import com.sun.net.httpserver.HttpServer;
import com.valnozo.appconsentlibrary.AppConsent;
import com.valnozo.appconsentlibrary.ui.configuration.ConfigurationActivity;

import consent.sdk.core.repository.ConsentRepository;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent notice asked for by the reader, when its configuration server fails: the app is told, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class LoadNoticeActivityTest {

    private HttpServer server;
    private final String baseUrl = ConsentRepository.getBaseUrl();
    private final String vendorListUrl = ConsentRepository.getVendorListUrl();

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        ConsentRepository.setBaseUrl(baseUrl);
        ConsentRepository.setVendorListUrl(vendorListUrl);
    }

    @Test
    public void loadedNoticeOpensTheConfigurationScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppConsent consent = new AppConsent(app, "https://cdn.cmp.example/config.json");
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.endsWith("vendorlist.json") ? "{\"purposes\":[],\"vendors\":[]}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ConsentRepository.setBaseUrl("http://localhost:18471");
        ConsentRepository.setVendorListUrl("http://localhost:18471");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("appconsent_config_url", "http://localhost:18471/notice.json").commit();

        assertTrue(consent.presentNoticeActivity(true));
        LoadNoticeActivity load = Robolectric.buildActivity(LoadNoticeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && !load.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(ConfigurationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(load.isFinishing());
        Robolectric.buildActivity(ConfigurationActivity.class, next).setup();
    }

    @Test
    public void failedLoadReportsTheErrorAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppConsent consent = new AppConsent(app, "https://cdn.cmp.example/config.json");
        int closedPort;
        try (ServerSocket server = new ServerSocket(0)) {
            closedPort = server.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("appconsent_config_url", "http://127.0.0.1:" + closedPort + "/config.json").commit();
        List<Intent> errors = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                errors.add(intent);
            }
        }, new IntentFilter("appconsent_action_consent_error"));

        assertTrue(consent.presentNoticeActivity(true));
        LoadNoticeActivity load = Robolectric.buildActivity(LoadNoticeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && !load.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(load.isFinishing());
        assertEquals(1, errors.size());
    }
}
