/*
 * Builds API clients from a context, looper and client settings. The deprecated overload takes
 * legacy callbacks and routes them into the current overload, whose base version throws until a
 * subclass overrides it.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public abstract class AbstractClientBuilder extends ClientBuilderBase {
    @Deprecated
    public ApiClient buildClient(Context context, Looper looper, ClientSettings settings, Object obj, LegacyConnectionCallbacks callbacks, LegacyConnectionFailedListener failedListener) {
        // Both listener objects must also implement the current interfaces, or these casts throw
        // ClassCastException before any client is built.
        return buildClient(context, looper, settings, obj, (ConnectionCallbacks) callbacks, (ConnectionFailedListener) failedListener);
    }

    public ApiClient buildClient(Context context, Looper looper, ClientSettings settings, Object obj, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
