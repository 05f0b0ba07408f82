/*
 * Wraps an IBinder through BinderProxy, passing the correlation ID provider interface descriptor
 * and the constant 6.
 */
package evdarix.milibrisreader;

import android.os.IBinder;

public final class CorrelationIdProxy extends BinderProxy
{

    public CorrelationIdProxy( IBinder iBinder )
    {
        super( iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider", 6 );
    }
}
