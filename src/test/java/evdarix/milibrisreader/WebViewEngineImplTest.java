package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.fenmelio.appconsent.core.web.state.WebViewEngineState;
import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent web engine's start: one WebView with the JS bridge loads the CMP loader; the page's initDone finishes the start, its console errors are reported. */
@RunWith(RobolectricTestRunner.class)
public class WebViewEngineImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CoroutineDispatcher dispatcher = Dispatchers.getUnconfined();
    private final JsCallbackFlow callbacks = new JsCallbackFlow(dispatcher);
    private final JsActionHandler bridge = new JsActionHandler(new AppConsentController(dispatcher, callbacks,
            new StoreHolder(dispatcher), new PrivateConsentDataSource(
                    context.getSharedPreferences("h5-private", Context.MODE_PRIVATE), new JsonCodec(),
                    context.getSharedPreferences("h5-legacy", Context.MODE_PRIVATE)),
            new ConsentPreferences(context.getSharedPreferences("h5-consent", Context.MODE_PRIVATE)),
            new JsonCodec(), new GcmConsentRepository(new ConsentApiClient("test"),
                    new PreferencesStore(context.getSharedPreferences("h5-gcm", Context.MODE_PRIVATE)))));
    private final WebViewEngineImpl engine = new WebViewEngineImpl(bridge, new StoreHolder(dispatcher), callbacks,
            dispatcher, dispatcher, new WebviewGuard(), new ConnectivityRepository(context, new WebviewTracker() {}),
            new ConsentHolder(new SdkEnvironment(SdkEnvironment.Backend.PROD, SdkEnvironment.Backend.PROD)));

    @After
    public void stopEngine() {
        engine.getSdkJob$app().cancel((CancellationException) null);
    }

    @Test
    public void initializeLoadsTheLoaderPageOnceWithTheBridge() {
        engine.initialize(context, "KEY", "uuid-1", "app-1", false);
        WebView webView = engine.getWebView$app();
        assertNotNull(webView);
        assertEquals("KEY", engine.getAppkey());
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("Android"));
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:18471/unified-sdk/loader.html?appKey=KEY&osType=android&uuid=uuid-1"));

        engine.initialize(context, "OTHER", "uuid-2", "app-2", false);
        assertSame(webView, engine.getWebView$app());
        assertEquals("KEY", engine.getAppkey());
    }

    @Test
    public void thePageInitDoneFinishesTheStartAndStopsItsTimeout() {
        engine.initialize(context, "KEY", "uuid-1", "app-1", false);
        WebView webView = engine.getWebView$app();
        assertTrue(engine.getEngineState$app().getValue() instanceof WebViewEngineState.Init.PartiallyInitialized);
        assertNotNull(engine.getSecureInitJob());

        bridge.cmpMessageHandler("{\"action\":\"initDone\"}");
        assertEquals(new WebViewEngineState.Init.Initialized(webView), engine.getEngineState$app().getValue());
        assertNull(engine.getSecureInitJob());
    }

    @Test
    public void consoleErrorsOfThePageReachTheCallbackFlowOthersDoNot() {
        engine.initialize(context, "KEY", "uuid-1", "app-1", false);
        List<Object> events = new CopyOnWriteArrayList<>();
        Job collector = BuildersKt.launch(GlobalScope.INSTANCE, dispatcher, CoroutineStart.DEFAULT,
                (scope, continuation) -> callbacks.getDataStore().collect((value, c) -> {
                    events.add(value);
                    return Unit.INSTANCE;
                }, continuation));
        WebChromeClient chrome = shadowOf(engine.getWebView$app()).getWebChromeClient();
        chrome.onConsoleMessage(new ConsoleMessage("just a log", "loader.html", 1, ConsoleMessage.MessageLevel.LOG));
        chrome.onConsoleMessage(new ConsoleMessage("Uncaught TypeError", "loader.html", 2, ConsoleMessage.MessageLevel.ERROR));
        collector.cancel((CancellationException) null);

        assertEquals(1, events.size());
        Throwable error = ((CriticalErrorReceived) events.get(0)).getError();
        assertTrue(error instanceof AppconsentExceptions.AppConsentWebviewError);
        assertEquals("Uncaught TypeError", error.getCause().getMessage());
    }
}
