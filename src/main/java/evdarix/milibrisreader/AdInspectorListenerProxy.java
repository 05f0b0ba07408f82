package evdarix.milibrisreader;

import android.os.IBinder;

/** The ad inspector listener of another process, reached through its binder. */
public final class AdInspectorListenerProxy extends BinderProxy implements AdInspectorClosedListener {
    public AdInspectorListenerProxy(IBinder remote, String descriptor, int variant) {
        super(remote, descriptor, variant);
    }
}
