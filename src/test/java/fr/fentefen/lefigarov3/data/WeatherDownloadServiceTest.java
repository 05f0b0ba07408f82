package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppState;
import evdarix.milibrisreader.EventLogger;
import evdarix.milibrisreader.SectionColumns;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.fragments.SectionsGraphQLFragment;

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
import org.robolectric.annotation.Config;

/** The weather download service, started as the home screen starts it, against a local API server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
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
        runStartedDownload();
    }

    /** Runs the weather download the app last asked for; false when it asked for none. */
    private boolean runStartedDownload() {
        Intent started;
        do started = shadowOf(app).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(WeatherDownloadService.class.getName()));
        if (started != null) Robolectric.buildService(WeatherDownloadService.class, started).create().get().onHandleIntent(started);
        return started != null;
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

    @Test
    public void weatherWidgetOfASectionShowsItsCardWhosePostcodeFieldFetchesTheReport() throws Exception {
        answer = "{\"data\":{\"section\":{\"name\":\"Une\",\"ranking\":{\"elements\":[{\"__typename\":\"WeatherWidget\"}]}}}}";
        EventLogger.process(42L, app, "https://paper.example/une", "DEFAULT");
        settings.edit().putString("fr.fentefen.lefigarov3.settings.weather_zip_code", "").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SectionsGraphQLFragment.newInstance(42L, false)).commitNow();
        EditText postcode = null;
        for (int i = 0; i < 50 && postcode == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View list = activity.findViewById(R.id.fragment_container).findViewById(R.id.recycler);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            postcode = list.findViewById(R.id.weather_zip_code);
        }
        while (shadowOf(app).getNextStartedService() != null) { }
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(postcode));

        answer = "{\"data\":{\"weatherReport\":{\"name\":\"Paris\",\"forecasts\":[{\"date\":\"2026-12-17\",\"temperature\":4}]}}}";
        queries.clear();
        postcode.setText("7500");
        postcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(false, runStartedDownload());
        postcode.setText("75001");
        postcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(runStartedDownload());
        assertTrue(queries.toString(), queries.get(0).contains("\"zipCode\": \"75001\""));
        assertEquals("Paris", AppState.weatherCache.getName());
        // the card turns to the report, its city on screen
        View city = null;
        for (int i = 0; i < 50 && city == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            TestHost.draw(activity);
            city = activity.findViewById(R.id.fragment_container).findViewById(R.id.weather_city);
        }
        assertTrue(TestHost.onScreen(city));
    }
}
