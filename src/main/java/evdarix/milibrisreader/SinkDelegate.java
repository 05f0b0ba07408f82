package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** A browser tab ready to open: the custom-tabs intent built by {@link BrowserTabBuilder}. */
public final class SinkDelegate extends TabIntent {
    public SinkDelegate(CustomTabsIntent tabsIntent) {
        super(tabsIntent);
    }

    /** Opens the address in the tab. */
    public void launch(Context context, Uri uri) {
        launchUrl(context, uri);
    }
}
