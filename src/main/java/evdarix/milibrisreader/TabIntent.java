package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** An address to open in a browser tab over the app; {@link #intent} may be given extra flags first. */
public class TabIntent {
    private final CustomTabsIntent customTabsIntent;
    public final Object intent;

    public TabIntent(CustomTabsIntent customTabsIntent) {
        this.customTabsIntent = customTabsIntent;
        this.intent = customTabsIntent.intent;
    }

    public void launchUrl(Context context, Uri uri) {
        customTabsIntent.launchUrl(context, uri);
    }
}
