package evdarix.milibrisreader;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

/** Client of a Custom Tabs service handed to a connection once the service is bound. */
public class CustomTabsSessionBase extends TabsClient {

    public CustomTabsSessionBase(ICustomTabsService service, ComponentName componentName) {
        super(service, componentName);
    }
}
