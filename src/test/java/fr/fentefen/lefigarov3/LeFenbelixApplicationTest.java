package fr.fentefen.lefigarov3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.JsActionHandler;
import evdarix.milibrisreader.SettingsFragment;
import evdarix.milibrisreader.WebViewEngineImpl;
import io.fenmelio.appconsent.core.web.WebViewEngine;
import io.fenmelio.appconsent.injektor.Injektor;
import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider;
import io.fenmelio.appconsent.ui.web.AppconsentWebActivity;
import kotlin.jvm.JvmClassMappingKt;

import evdarix.milibrisreader.AdConfig;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigurationStore;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.work.AiSearchInputWorker;
import fr.fentefen.lefigarov3.data.workers.RegisterTokenWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLConfigurationWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;
import fr.fentefen.lefigarov3.utils.AdsUtils;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prebid.mobile.rendering.sdk.UserConsentUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/** The app's start: the manifest's application sets up, and the first screen runs the start-up once. */
@RunWith(RobolectricTestRunner.class)
public class LeFenbelixApplicationTest {
    private HttpServer server;
    private ExecutorService pool;
    private ExecutorService answers;
    /** Each request the local server got, as path and query. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Whether the configuration is stored before the start's own home download runs, instead of after. */
    private boolean configurationFirst;

    @After
    public void resetConfiguration() {
        AppConstants.appConfiguration = new Configuration();
        CommonsBase.sConfiguration = AppConstants.appConfiguration;
        CommonsBase.sPurposeConsent = null;
        CommonsBase.sConsentString = null;
        AppConstants.sessionManager = null;
        if (ShadowView.useRealGraphics()) {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        if (answers != null) answers.shutdownNow();
    }

    /** The host's start with a local server answering the configuration; the splash opened from the launcher. */
    private SplashActivity launch(List<Throwable> uncaught) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            requests.add(path + "?" + query);
            // The configuration comes late, as over a slow network: after the start's first ask for the home has run.
            for (int i = 0; i < 100 && !configurationFirst && path.endsWith("configuration.json") && !homeAsked(); i++) LockSupport.parkNanos(50_000_000L);
            // Or the other order: the AI search settings, queued just before the start's home download, hold a worker
            // thread until the configuration is stored, so the home download runs after it.
            for (int i = 0; i < 100 && configurationFirst && path.endsWith("search-assistant-config.json") && !configurationDone(); i++) LockSupport.parkNanos(50_000_000L);
            byte[] body = (path.endsWith("configuration.json") ? "{\"sections\":[{\"id\":74088,\"name\":\"A la une\",\"url\":\"https://www.example.fr/\",\"rankingType\":\"DEFAULT\",\"isVisible\":true},{\"id\":74100,\"name\":\"Selection\",\"url\":\"https://www.example.fr/selection/\",\"rankingType\":\"DEFAULT\"}],\"radioUrl\":\"http://localhost:18471/radio\",\"aiSearchEnabled\":true}"
                    : query.contains("section_persistent") ? "{\"data\":{\"section\":{\"name\":\"Home\",\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"title\":\"First story\",\"resource\":{\"__typename\":\"Article\",\"id\":\"a1\",\"url\":\"https://www.example.fr/a1\",\"headline\":\"First story\"}}]}}}}"
                    : path.contains("campaigns") ? "[]" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.setExecutor(answers = Executors.newCachedThreadPool());
        server.start();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        Application app = RuntimeEnvironment.getApplication();
        pool = TestHost.startForSplash();
        LeFenbelixApplication.isSplashTracked = false;
        ConfigurationStore.sectionsMissed.clear();
        return Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** Whether the home's downloads asked so far have all run. */
    private static boolean homeAsked() {
        try {
            List<WorkInfo> home = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(GraphQLSectionWorker.class.getName()).get();
            return !home.isEmpty() && home.stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many times the section at the address was asked for. */
    private long asked(String url) {
        return requests.stream().filter(r -> r.contains("section_persistent") && r.contains("\"" + url + "\"")).count();
    }

    /** A finger pulls the feed down. */
    private static void pull(View feed) {
        long t = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int y = 150; y <= 1000; y += 50) feed.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, 1000, 0));
    }

    /** Whether the configuration's downloads asked so far have all run. */
    private static boolean configurationDone() {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(GraphQLConfigurationWorker.class.getName()).get()
                    .stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the configuration's downloads have run and the home has been asked for. */
    private void awaitConfigurationAndHome() throws InterruptedException {
        for (int i = 0; i < 200 && !(configurationDone() && homeAsked()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A first start whose configuration is stored before the start's own home download runs: the home is asked for once. */
    @Test
    public void firstStartWithTheConfigurationFirstAsksForTheHomeOnce() throws Exception {
        configurationFirst = true;
        launch(new ArrayList<>());
        awaitConfigurationAndHome();
        assertEquals(1, asked("https://www.example.fr/"));
    }

    /** A first start whose sections' downloads run before the configuration is stored: La sélection is asked for once, then. */
    @Test
    public void firstStartWithTheSectionsFirstAsksForTheSelectionOnce() throws Exception {
        launch(new ArrayList<>());
        awaitConfigurationAndHome();
        assertEquals(1, asked("https://www.example.fr/selection/"));
    }

    /** La sélection, opened from the menu after a first start, lists its cards; a pull on it asks for it again and its spinner stops. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullOnTheSelectionAsksForItAgain() throws Exception {
        configurationFirst = true;
        SplashActivity splash = launch(new ArrayList<>());
        awaitConfigurationAndHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(TestHost.tap(main, main.bottomNav.findViewById(R.id.tab_menu)));
        assertTrue(TestHost.tap(main, main.findViewById(R.id.menu_la_selection)));
        View selection = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        RecyclerView cards = selection.findViewById(R.id.recycler);
        for (int i = 0; i < 100 && cards.getChildCount() == 0; i++) {
            Thread.sleep(50);
            TestHost.draw(main);
        }
        assertTrue(cards.getChildCount() > 0);
        assertEquals(1, asked("https://www.example.fr/selection/"));
        SwipeRefreshLayout feed = selection.findViewById(R.id.srl_main);
        pull(feed);
        for (int i = 0; i < 100 && (asked("https://www.example.fr/selection/") < 2 || feed.isRefreshing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, asked("https://www.example.fr/selection/"));
        assertFalse(feed.isRefreshing());
    }

    /**
     * A first start from the launcher: nothing throws, the splash shows its art, the downloaded configuration is kept and
     * applied, the splash leaves when it arrives (not at its timeout), and Firebase is up.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherStartLeavesTheSplashOnTheConfiguration() throws Exception {
        TestHost.restartConsentSdk();
        List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
        SplashActivity splash = launch(uncaught);
        TestHost.draw(splash);
        View art = splash.findViewById(R.id.splash_anniversary_gfx);
        assertTrue(TestHost.onScreen(art) && art.getBackground() != null);
        android.content.SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // the configuration work keeps the file, then stores the sections and only then broadcasts: wait for its end
        for (int i = 0; i < 200 && !(data.contains("fr.fentefen.lefigarov3.data.configuration_file")
                && configurationDone()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(Collections.emptyList(), uncaught);
        assertTrue(AppConstants.appConfiguration.isAiSearchEnabled());
        assertNotNull(FirebaseApp.getInstance());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The push token registration asks Firebase Messaging, whose component is found.
        List<WorkInfo> registration = WorkManager.getInstance(splash).getWorkInfosByTag(RegisterTokenWorker.class.getName()).get();
        assertEquals(WorkInfo.State.SUCCEEDED, registration.get(0).getState());
        // The AI search settings are asked of the search assistant's server.
        for (int i = 0; i < 100 && !work.getWorkInfosByTag(AiSearchInputWorker.class.getName()).get().get(0).getState().isFinished(); i++) Thread.sleep(50);
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosByTag(AiSearchInputWorker.class.getName()).get().get(0).getState());
        assertTrue(requests.stream().anyMatch(r -> r.contains("/search-assistant/search-assistant-config.json")));

        // The consent SDK's start loads the consent page in its web engine (fetched here as the host has no browser);
        // the page tells the "Android" bridge it is up.
        Injektor injektor = InjektorInitializerContentProvider.injektor;
        JsActionHandler bridge = (JsActionHandler) injektor.instance(JvmClassMappingKt.getKotlinClass(JsActionHandler.class), null);
        WebViewEngineImpl engine = (WebViewEngineImpl) injektor.instance(JvmClassMappingKt.getKotlinClass(WebViewEngine.class), null);
        for (int i = 0; i < 100 && engine.getWebView$app() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        URL page = new URL(shadowOf(engine.getWebView$app()).getLastLoadedUrl());
        new URI(page.getProtocol(), page.getAuthority(), page.getPath(), page.getQuery(), null).toURL().openStream().close();
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("/unified-sdk/loader.html?")));

        // No consent stored yet: the consent SDK is up and the main screen opens its consent screen. The page says it
        // is up until the SDK's start, which may subscribe to the bridge only now, has heard it.
        for (int i = 0; i < 100 && AppConstants.sessionManager == null; i++) {
            bridge.cmpMessageHandler("{\"action\":\"initDone\"}");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pull's spinner hands over at the end of its animation, in a drawn frame as on a device.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.bottomNav);
        // The home shows the page downloaded once the configuration gave its address; a pull on it asks for it again.
        RecyclerView home = main.homeFragment.requireView().findViewById(R.id.recycler);
        for (int i = 0; i < 100 && (home.getChildCount() == 0 || !homeAsked()); i++) {
            Thread.sleep(50);
            TestHost.draw(main);
        }
        assertTrue(home.getChildCount() > 0 && ((TextView) home.getChildAt(0).findViewById(R.id.title)).getText().toString().startsWith("First story"));
        assertEquals(1, asked("https://www.example.fr/"));
        requests.clear();
        View pull = main.homeFragment.requireView().findViewById(R.id.srl_main);
        pull(pull);
        for (int i = 0; i < 100 && requests.stream().noneMatch(r -> r.contains("section_persistent")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(requests.stream().anyMatch(r -> r.contains("section_persistent") && r.contains("https://www.example.fr/")));
        Intent consent;
        do {
            consent = shadowOf(main).getNextStartedActivity();
        } while (consent != null && !AppconsentWebActivity.class.getName().equals(consent.getComponent().getClassName()));
        assertNotNull(consent);
        AppconsentWebActivity screen = Robolectric.buildActivity(AppconsentWebActivity.class, consent).setup().get();
        assertSame(engine.getWebView$app(), screen.webContent.getChildAt(0));

        // The consent page's answer, as its script hands it to the "Android" bridge, lands in the app's default
        // preferences (as the SDK holds them: its injector lives for the process, so from the first test's application).
        bridge.cmpMessageHandler("{\"action\":\"setIabKeys\",\"target\":{\"IABTCF_gdprApplies\":1,\"IABTCF_TCString\":\"CPaccepted\"}}");
        android.content.SharedPreferences stored = (android.content.SharedPreferences) injektor.instance(JvmClassMappingKt.getKotlinClass(android.content.SharedPreferences.class), "default");
        for (int i = 0; i < 100 && !stored.contains("IABTCF_TCString"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("CPaccepted", stored.getString("IABTCF_TCString", null));
        assertEquals(1, stored.getInt("IABTCF_gdprApplies", 0));

        // The page's close, through the bridge, closes the consent screen.
        bridge.cmpMessageHandler("{\"action\":\"cmpClose\"}");
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());

        // Settings, "Vos choix de confidentialité": the consent SDK's manager shows its notice again.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commitNow();
        main.findViewById(R.id.settings_gprd).performClick();
        Intent again;
        do {
            again = shadowOf(main).getNextStartedActivity();
        } while (again != null && !AppconsentWebActivity.class.getName().equals(again.getComponent().getClassName()));
        assertTrue(again.hasExtra("layer1"));

        // A later start, the home's address stored: the home is asked for once.
        requests.clear();
        LeFenbelixApplication.isInitialized = false;
        LeFenbelixApplication.isSplashTracked = false;
        Robolectric.buildActivity(SplashActivity.class, splash.getIntent()).setup();
        awaitConfigurationAndHome();
        assertEquals(1, asked("https://www.example.fr/"));
    }

    /** With a consent string stored and the install past its delay, the splash asks for its ad; the no fill lets it go on. */
    @Test
    public void storedConsentRequestsTheSplashAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString("IABTCF_TCString", "CPconsent")
                .putString("IABTCF_PurposeConsents", "1111111111").commit();
        app.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                .putInt("fr.fentefen.lefigarov3.data.number_of_launches", 3)
                .putLong("fr.fentefen.lefigarov3.data.first_start_of_app", System.currentTimeMillis() - 30L * 86400000L).commit();
        AdConfig.adInfoHistory.clear();

        SplashActivity splash = launch(new ArrayList<>());
        for (int i = 0; i < 100 && !splash.configurationReady; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("CPconsent", AppConstants.pendingShareText);
        // The home's recommendation blocks and the AppNexus ads see the same consent.
        assertTrue(AdsUtils.canShowAdsBasedOnConsent());
        assertEquals("CPconsent", CommonsBase.sConsentString);
        // Prebid is handed the same stored consent.
        assertEquals("CPconsent", UserConsentUtils.tryToGetGdprConsent());
        assertFalse(AdConfig.adInfoHistory.isEmpty());
        assertTrue(splash.configurationReady);
    }

    @Test
    public void firstScreenRunsTheStartUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LeFenbelixApplication);
        assertNotNull(AppConstants.cacheManager);
        // Start-up runs once a process; a screen test run before this one may have run it.
        LeFenbelixApplication.isInitialized = false;
        // The host starts the manifest's providers; here the start-up provider is started by hand.
        Robolectric.setupContentProvider(InitializationProvider.class);
        assertTrue(WorkManager.isInitialized());

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(LeFenbelixApplication.isInitialized);
    }

    @Test
    public void cachedConfigurationReachesBothHolders() {
        RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                .putString("fr.fentefen.lefigarov3.data.configuration_file", "{\"favoriteApiEnabled\":true}").commit();
        LeFenbelixApplication.isInitialized = false;
        Robolectric.setupContentProvider(InitializationProvider.class);

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(AppConstants.appConfiguration.isFavoriteApiEnabled());
        assertSame(AppConstants.appConfiguration, CommonsBase.sConfiguration);
    }
}
