package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * A browser tab ready to open: the custom-tabs intent built by {@link BrowserTabBuilder}.
 */
public final class SinkDelegate {
    public final CustomTabsIntent tabsIntent;
    /** The intent the tab is started with, so callers can add flags before launching. */
    public final Object intent;

    public SinkDelegate(CustomTabsIntent tabsIntent) {
        this.tabsIntent = tabsIntent;
        this.intent = tabsIntent.intent;
    }

    /** Opens the address in the tab. */
    public void launch(Context context, Uri uri) {
        tabsIntent.launchUrl(context, uri);
    }
}
