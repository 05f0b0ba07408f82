package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent web engine's start: one WebView with the JS bridge loads the CMP loader for the app key and uuid; a second start is ignored. */
@RunWith(RobolectricTestRunner.class)
public class WebViewEngineImplTest {

    @Test
    public void initializeLoadsTheLoaderPageOnceWithTheBridge() {
        Context context = RuntimeEnvironment.getApplication();
        CoroutineDispatcher dispatcher = Dispatchers.getUnconfined();
        AppConsentController controller = new AppConsentController(dispatcher, new JsCallbackFlow(dispatcher),
                new StoreHolder(dispatcher), new PrivateConsentDataSource(
                        context.getSharedPreferences("h5-private", Context.MODE_PRIVATE), new JsonCodec(),
                        context.getSharedPreferences("h5-legacy", Context.MODE_PRIVATE)),
                new ConsentPreferences(context.getSharedPreferences("h5-consent", Context.MODE_PRIVATE)),
                new JsonCodec(), new GcmConsentRepository(new ConsentApiClient("test"),
                        new PreferencesStore(context.getSharedPreferences("h5-gcm", Context.MODE_PRIVATE))));
        JsActionHandler bridge = new JsActionHandler(controller);
        WebViewEngineImpl engine = new WebViewEngineImpl(bridge, new StoreHolder(dispatcher), new JsCallbackFlow(dispatcher),
                dispatcher, dispatcher, new WebviewGuard(), new ConnectivityRepository(context, new WebviewTracker() {}),
                new ConsentHolder(new SdkEnvironment(SdkEnvironment.Backend.PROD, SdkEnvironment.Backend.PROD)));

        engine.initialize(context, "KEY", "uuid-1", "app-1", false);
        WebView webView = engine.getWebView$app();
        assertNotNull(webView);
        assertEquals("KEY", engine.getAppkey());
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("Android"));
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://cdn.appconsent.io/unified-sdk/loader.html?appKey=KEY&osType=android&uuid=uuid-1"));

        engine.initialize(context, "OTHER", "uuid-2", "app-2", false);
        assertSame(webView, engine.getWebView$app());
        assertEquals("KEY", engine.getAppkey());
    }
}
