package evdarix.milibrisreader;

import android.content.Intent;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSessions;

/** Builds the browser tab an ad's link opens in; the arguments only select the plain form. */
public class BrowserTabBuilder {
    private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
    private final Bundle extras = new Bundle();

    public BrowserTabBuilder(int mask, byte unused) {
    }

    /** A tab tied to the session of a bound Custom Tabs service; none when session is null. */
    public BrowserTabBuilder(TabsSession session) {
        if (session != null) {
            builder.setSession(CustomTabsSessions.of(session.service, session.callback, session.componentName));
        }
    }

    /** Adds extras that the tab's intent carries. */
    public void putExtras(Bundle more) {
        extras.putAll(more);
    }

    public SinkDelegate build() {
        SinkDelegate tab = new SinkDelegate(builder.build());
        if (!extras.isEmpty()) {
            ((Intent) tab.intent).putExtras(extras);
        }
        return tab;
    }
}
