package fr.fentefen.lefigarov3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.JsActionHandler;
import evdarix.milibrisreader.OmidHelper;
import evdarix.milibrisreader.AppConsentInitializer;
import evdarix.milibrisreader.WebViewEngineImpl;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;
import io.fenmelio.appconsent.core.web.WebViewEngine;
import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider;
import io.fenmelio.appconsent.ui.web.AppconsentWebActivity;
import kotlin.jvm.JvmClassMappingKt;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The consent SDK's start, from the app's start: its screen shows the consent page uncovered; a page that never answers ends the start as failed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsentStartTest {
    private HttpServer server;
    private ExecutorService pool;
    private SplashActivity splash;
    private JsActionHandler bridge;

    @After
    public void stop() {
        AppConstants.sessionManager = null;
        server.stop(0);
        pool.shutdownNow();
    }

    /** The start from the launcher with a local server; returns the consent web engine once it loads the consent page. */
    private WebViewEngineImpl start() throws Exception {
        TestHost.restartConsentSdk();
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        pool = TestHost.startForSplash();
        splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        WebViewEngineImpl engine = (WebViewEngineImpl) InjektorInitializerContentProvider.injektor.instance(JvmClassMappingKt.getKotlinClass(WebViewEngine.class), null);
        for (int i = 0; i < 100 && engine.getWebView$app() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(engine.getWebView$app()).getLastLoadedUrl().startsWith("http://localhost:18471/unified-sdk/loader.html?"));
        return engine;
    }

    /** The page says it is ready; the splash opens the consent screen on it. */
    private AppconsentWebActivity openConsentScreen() throws Exception {
        bridge = (JsActionHandler) InjektorInitializerContentProvider.injektor.instance(JvmClassMappingKt.getKotlinClass(JsActionHandler.class), null);
        for (int i = 0; i < 100 && AppConstants.sessionManager == null; i++) {
            bridge.cmpMessageHandler("{\"action\":\"initDone\"}");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppHelper.showConsent(splash, AppConstants.sessionManager);
        Intent consent = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppconsentWebActivity.class.getName(), consent.getComponent().getClassName());
        return Robolectric.buildActivity(AppconsentWebActivity.class, consent).setup().get();
    }

    /** Whether the view shows on the drawn screen within a few seconds. */
    private static boolean showsSoon(AppconsentWebActivity screen, View view) throws InterruptedException {
        for (int i = 0; i < 50 && !TestHost.onScreen(view); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestHost.draw(screen);
        }
        return TestHost.onScreen(view);
    }

    /** The page is up: the consent screen shows it with the vendor sheet hidden; the sheet, once shown, hides with its X. */
    @Test
    public void consentScreenShowsThePageUncovered() throws Exception {
        WebViewEngineImpl engine = start();
        AppconsentWebActivity screen = openConsentScreen();
        TestHost.draw(screen);
        assertSame(engine.getWebView$app(), screen.webContent.getChildAt(0));
        View sheet = screen.findViewById(R.id.appconsent_ui_web_modal_sheet);
        assertFalse(TestHost.onScreen(sheet));
        // A tap on the page goes through the hidden sheet's layer to the page.
        long t = SystemClock.uptimeMillis();
        assertFalse(screen.findViewById(R.id.appconsent_ui_web_modal_sheet_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 1400, 0)));
        // A vendor page opens the sheet; its X hides it again.
        screen.getViewModel$app().getVendorUrlState$app().setValue("http://localhost:18471/vendors");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestHost.draw(screen);
        assertTrue(TestHost.onScreen(sheet));
        screen.findViewById(R.id.appconsent_ui_web_modal_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestHost.draw(screen);
        assertFalse(TestHost.onScreen(sheet));
    }

    /** A tapped link to a vendor's page at another address opens the sheet on that page, opaque over the notice; its X hides it, the same link opens it again; a finger on the dimmed notice above it hides it, the same link opens it again over the notice dimmed; a finger swiping it down from its top bar hides it, the same link opens it again; and the notice still answers. */
    @Test
    public void vendorLinkOpensTheSheetOverTheNotice() throws Exception {
        WebViewEngineImpl engine = start();
        AppconsentWebActivity screen = openConsentScreen();
        WebView page = engine.getWebView$app();
        String notice = shadowOf(page).getLastLoadedUrl();
        // The tap as the WebView hands it to its client: the link does not load in the notice's page.
        String vendor = "http://vendor.localhost:18471/privacy";
        WebResourceRequest link = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(vendor); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, link));
        View sheet = screen.findViewById(R.id.appconsent_ui_web_modal_sheet);
        assertTrue(showsSoon(screen, sheet));
        ViewGroup sheetPage = screen.findViewById(R.id.appconsent_ui_web_modal_webview_container);
        assertEquals(vendor, shadowOf((WebView) sheetPage.getChildAt(0)).getLastLoadedUrl());
        assertEquals(notice, shadowOf(page).getLastLoadedUrl());
        assertSame(page, screen.webContent.getChildAt(0));
        // the sheet is opaque: drawn alone, its page's area is the sheet's colour, not what lies under it
        Bitmap drawn = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
        sheet.draw(new Canvas(drawn));
        assertEquals(screen.getColor(R.color.appconsent_white), drawn.getPixel(sheet.getWidth() / 2, sheetPage.getTop() + sheetPage.getHeight() / 2));
        screen.findViewById(R.id.appconsent_ui_web_modal_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestHost.draw(screen);
        assertFalse(TestHost.onScreen(sheet));
        // the same link again opens the sheet again
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertTrue(showsSoon(screen, sheet));
        // a finger on the notice above the sheet hides it; the same link opens it again, the notice dimmed above it
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        int x = at[0] + sheet.getWidth() / 2, y = at[1] / 2;
        TestHost.touch(screen.getWindow().getDecorView(), x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int plain = TestHost.draw(screen).getPixel(x, y);
        assertFalse(TestHost.onScreen(sheet));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertTrue(showsSoon(screen, sheet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Color.red(TestHost.draw(screen).getPixel(x, y)) < Color.red(plain));
        // a finger swiping down from the sheet's top bar hides it; the same link opens it again
        View bar = screen.findViewById(R.id.appconsent_ui_web_modal_top_bar);
        bar.getLocationInWindow(at);
        x = at[0] + bar.getWidth() / 2;
        y = at[1] + bar.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        View decor = screen.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 50; dy <= 1200; dy += 50) decor.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1250, MotionEvent.ACTION_UP, x, y + 1200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestHost.draw(screen);
        assertFalse(TestHost.onScreen(sheet));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertTrue(showsSoon(screen, sheet));
        // "Tout accepter" in the notice: its script hands the consent to the bridge, which stores it.
        SharedPreferences stored = (SharedPreferences) InjektorInitializerContentProvider.injektor.instance(JvmClassMappingKt.getKotlinClass(SharedPreferences.class), "default");
        stored.edit().remove("IABTCF_TCString").commit();
        bridge.cmpMessageHandler("{\"action\":\"setIabKeys\",\"target\":{\"IABTCF_gdprApplies\":1,\"IABTCF_TCString\":\"CPaccepted\"}}");
        for (int i = 0; i < 100 && !stored.contains("IABTCF_TCString"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("CPaccepted", stored.getString("IABTCF_TCString", null));
    }

    /** The page never answers: past the engine's timeout the start ends through its failure path, with no manager handed over. */
    @Test
    public void pageThatNeverAnswersFailsTheStart() throws Exception {
        start();
        for (int i = 0; i < 300 && AppConsentInitializer.initState != OmidHelper.INSTANCE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(OmidHelper.INSTANCE, AppConsentInitializer.initState);
        assertNull(AppConstants.sessionManager);
    }
}
