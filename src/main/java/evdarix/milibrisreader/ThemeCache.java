package evdarix.milibrisreader;

import android.os.IBinder;

/**
 * Calling side of the maps service's camera-update factory, kept once the maps service is set up.
 */
public final class ThemeCache extends BinderProxy {

    public ThemeCache(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 0);
    }
}
