package evdarix.milibrisreader;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

/** Dark rendering of the article's web views, through androidx.webkit. */
public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    public static Adapter getAdapter(WebSettings settings) {
        return new Adapter(settings);
    }

    /** Mode 0 off, 1 auto, 2 on. */
    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int mode) {
        WebSettingsCompat.setForceDark(settings, mode);
    }

    /** One web view's settings. */
    public static final class Adapter {
        private final WebSettings settings;

        Adapter(WebSettings settings) {
            this.settings = settings;
        }

        /** Lets the web view darken pages that have no dark theme of their own. */
        public void enableDarkening() {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true);
        }
    }
}
