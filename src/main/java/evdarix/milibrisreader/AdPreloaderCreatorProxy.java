/*
 * Wraps a remote binder in a BinderProxy bound to the ads IAdPreloaderCreator interface
 * descriptor.
 */
package evdarix.milibrisreader;

import android.os.IBinder;

public final class AdPreloaderCreatorProxy extends BinderProxy
{
    public AdPreloaderCreatorProxy(IBinder remote)
    {
        super(remote, "com.google.android.gms.ads.internal.client.IAdPreloaderCreator", 6);
    }

}
