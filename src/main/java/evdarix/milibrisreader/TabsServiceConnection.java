package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

/**
 * Connection to a browser's Custom Tabs service: once bound, subclasses get a client for it in
 * {@link #onClientConnected}.
 */
public abstract class TabsServiceConnection implements ServiceConnection {

    public abstract void onClientConnected(CustomTabsSessionWrapper sessionWrapper);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        onClientConnected(new CustomTabsSessionWrapper(ICustomTabsService.Stub.asInterface(service), name));
    }
}
