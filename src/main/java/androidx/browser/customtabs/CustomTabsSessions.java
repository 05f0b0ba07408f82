package androidx.browser.customtabs;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

/** Makes a library session from a bound service, its callback and its component, as the library's own client does. */
public final class CustomTabsSessions {
    private CustomTabsSessions() {
    }

    public static CustomTabsSession of(ICustomTabsService service, ICustomTabsCallback callback, ComponentName componentName) {
        return new CustomTabsSession(service, callback, componentName, null);
    }
}
