package com.valnozo.appconsentlibrary.ui.geolocation;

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

import com.sun.net.httpserver.HttpServer;
import com.valnozo.appconsentlibrary.AppConsent;
import com.valnozo.appconsentlibrary.R;
import com.valnozo.appconsentlibrary.view.GeolocationBannerView;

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

/** The geolocation notice: loads the notice's location purposes, and accepting stores the choice and closes. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationActivityTest {

    private HttpServer server;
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
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        AppConsent consent = new AppConsent(app, "https://cdn.cmp.example/config.json");
        List<String> posted = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer = "{}";
            if (path.endsWith("vendorlist.json")) answer = "{\"purposes\":[],\"vendors\":[]}";
            if (path.endsWith("notice.json")) answer = "{\"purposes\":[{\"id\":\"geo1\",\"name\":\"Location ads\",\"bannerType\":\"GEOLOC_AD\",\"langs\":[]}]}";
            if ("POST".equals(exchange.getRequestMethod())) {
                posted.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ConsentRepository.setBaseUrl("http://localhost:18471");
        ConsentRepository.setVendorListUrl("http://localhost:18471");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("appconsent_config_url", "http://localhost:18471/notice.json").commit();
        List<Intent> given = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                given.add(intent);
            }
        }, new IntentFilter("appconsent_action_geolocation_consent_given"));

        assertTrue(consent.presentGeolocationActivity(true));
        GeolocationActivity screen = Robolectric.buildActivity(GeolocationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        GeolocationBannerView banner = screen.findViewById(R.id.geo_banner);
        for (int i = 0; i < 100 && banner.getPurposes().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Location ads", banner.getPurposes().get(0).getName());

        banner.findViewById(R.id.geo_accept).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(1, given.size());
        assertTrue(given.get(0).getBooleanExtra("flag_geolocation_allowed", false));
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).startsWith("/consents "));
    }
}
