/*
 * Concrete session type that only hands the Custom Tabs service binder and component name on to
 * its base class.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

public final class CustomTabsSessionWrapper extends CustomTabsSessionBase {
    public CustomTabsSessionWrapper(ICustomTabsService iCustomTabsService, ComponentName componentName) {
        super(iCustomTabsService, componentName);
    }
}
