package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppState;
import evdarix.milibrisreader.SectionColumns;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather download service, started as the home screen starts it, against a local API server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDownloadServiceTest {
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    private String answer;
    private HttpServer server;
    private Application app;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        AppState.weatherCache = null;
        AppState.weatherLoadFailed = false;
        AppState.shouldUpdateGeoSubscription = false;
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            queries.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppState.weatherCache = null;
    }

    private void download(String zipCode) {
        settings.edit().putString("fr.fentefen.lefigarov3.settings.weather_zip_code", zipCode).commit();
        WeatherDownloadService.startWeatherDownload(app, false, 42L);
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(WeatherDownloadService.class.getName())) started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(WeatherDownloadService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void weatherOfTheSavedZipCodeIsFetchedKeptAndAnnounced() {
        answer = "{\"data\":{\"weatherReport\":{\"name\":\"Lyon\",\"forecasts\":[{\"date\":\"2026-12-17\",\"temperature\":4}]}}}";
        download("69001");

        assertEquals(1, queries.size());
        assertTrue(queries.get(0), queries.get(0).contains("\"zipCode\": \"69001\""));
        assertEquals("Lyon", AppState.weatherCache.getName());
        assertTrue(settings.getString("fr.fentefen.lefigarov3.settings.weather_data", "").contains("Lyon"));
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(SectionColumns.buildSectionUri(42L))));
    }

    @Test
    public void badZipCodeIsClearedAndAnEmptyReportCountsAsAFailure() {
        answer = "{\"data\":{\"weatherReport\":{\"name\":\"Lyon\",\"forecasts\":[]}}}";
        download("7500");
        assertEquals(0, queries.size());
        assertEquals("", settings.getString("fr.fentefen.lefigarov3.settings.weather_zip_code", null));

        download("75001");
        assertEquals(1, queries.size());
        assertTrue(AppState.weatherLoadFailed);
        assertEquals("", settings.getString("fr.fentefen.lefigarov3.settings.weather_data", ""));
    }
}
