package evdarix.milibrisreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Preloading again replaces the pool's web views and destroys the old ones. */
@RunWith(RobolectricTestRunner.class)
public class TaboolaWebViewPreloaderTest {
    @Test
    public void preloadingAgainDestroysTheReplacedViews() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigManager config = new ConfigManager();
        TaboolaWebViewPreloader preloader = new TaboolaWebViewPreloader(context, null, null, config, null, null, null,
                new TemplateTestAllocator(context, config));
        preloader.initialized = true;
        preloader.publisherName = "lefenbelix";
        preloader.numberOfPreloadedWebViews = 1;
        preloader.preloadWebViews();
        PreloadedWebView old = (PreloadedWebView) preloader.preloadedViews.values().iterator().next();
        preloader.preloadWebViews();
        assertTrue(shadowOf(old.webView).wasDestroyCalled());
    }
}
