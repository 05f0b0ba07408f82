package evdarix.milibrisreader;

import androidx.browser.customtabs.CustomTabsIntent;

/** Builds a browser tab; the arguments only select this plain form, without toolbar colour or actions. */
public class TabIntentBuilder {
    private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    public TabIntentBuilder(int mask, byte unused) {
    }

    public TabIntent build() {
        return new TabIntent(builder.build());
    }
}
