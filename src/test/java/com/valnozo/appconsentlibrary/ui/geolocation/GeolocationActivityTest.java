package com.valnozo.appconsentlibrary.ui.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.sun.net.httpserver.HttpServer;
import com.valnozo.appconsentlibrary.AppConsent;
import com.valnozo.appconsentlibrary.R;
import com.valnozo.appconsentlibrary.view.GeolocationBannerView;

import consent.sdk.core.preferences.PreferenceProvider;
import consent.sdk.core.repository.ConsentRepository;

import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.valnozo.appconsentlibrary.model.UserConsent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The geolocation notice: loads the notice's location purposes, and the choice is sent, or kept to resend when the collector refuses it. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationActivityTest {

    private HttpServer server;
    private final List<String> posted = new ArrayList<>();
    private final String baseUrl = ConsentRepository.getBaseUrl();
    private final String vendorListUrl = ConsentRepository.getVendorListUrl();

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        ConsentRepository.setBaseUrl(baseUrl);
        ConsentRepository.setVendorListUrl(vendorListUrl);
        UserConsent.clearInstance();
    }

    @Test
    public void acceptStoresTheGeolocationConsentAndCloses() throws Exception {
        List<Intent> given = new ArrayList<>();
        GeolocationActivity screen = open(200, "appconsent_action_geolocation_consent_given", given);

        click(screen, R.id.geo_accept);

        assertTrue(screen.isFinishing());
        assertEquals(1, given.size());
        assertTrue(given.get(0).getBooleanExtra("flag_geolocation_allowed", false));
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).startsWith("/consents "));
        assertNull(new PreferenceProvider(screen).getStoreBody());
    }

    @Test
    public void refusedSaveReportsTheErrorAndKeepsTheChoiceToResend() throws Exception {
        List<Intent> errors = new ArrayList<>();
        GeolocationActivity screen = open(500, "appconsent_action_geolocation_consent_error", errors);

        click(screen, R.id.geo_deny);

        assertTrue(screen.isFinishing());
        assertEquals(1, errors.size());
        assertNotNull(new PreferenceProvider(screen).getStoreBody());
    }

    private GeolocationActivity open(int saveCode, String action, List<Intent> received) throws Exception {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        AppConsent consent = new AppConsent(app, "https://cdn.cmp.example/config.json");
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer = "{}";
            int code = 200;
            if (path.endsWith("vendorlist.json")) answer = "{\"purposes\":[],\"vendors\":[]}";
            if (path.endsWith("notice.json")) answer = "{\"purposes\":[{\"id\":\"geo1\",\"name\":\"Location ads\",\"bannerType\":\"GEOLOC_AD\",\"langs\":[]}]}";
            if ("POST".equals(exchange.getRequestMethod())) {
                posted.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                code = saveCode;
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ConsentRepository.setBaseUrl("http://localhost:18471");
        ConsentRepository.setVendorListUrl("http://localhost:18471");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("appconsent_config_url", "http://localhost:18471/notice.json").commit();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));

        assertTrue(consent.presentGeolocationActivity(true));
        GeolocationActivity screen = Robolectric.buildActivity(GeolocationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        GeolocationBannerView banner = screen.findViewById(R.id.geo_banner);
        for (int i = 0; i < 100 && banner.getPurposes().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Location ads", banner.getPurposes().get(0).getName());
        return screen;
    }

    private static void click(GeolocationActivity screen, int button) throws Exception {
        GeolocationBannerView banner = screen.findViewById(R.id.geo_banner);
        banner.findViewById(button).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
