package evdarix.milibrisreader;

import androidx.browser.customtabs.CustomTabsIntent;

/** Builds the browser tab an ad's link opens in; the arguments only select the plain form. */
public class BrowserTabBuilder {
    private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    public BrowserTabBuilder(int mask, byte unused) {
    }

    public SinkDelegate build() {
        return new SinkDelegate(builder.build());
    }
}
