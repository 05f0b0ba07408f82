package evdarix.milibrisreader;

import android.os.IBinder;

/** Calling side of one of the ads SDK's binder interfaces. */
public class BinderProxyBase extends BinderProxy {
    public BinderProxyBase(IBinder remote, String descriptor, int variant) {
        super(remote, descriptor, variant);
    }
}
