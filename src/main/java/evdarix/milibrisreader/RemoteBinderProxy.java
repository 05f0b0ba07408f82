/*
 * Adds nothing to BinderProxy; its constructor passes the binder, string and int arguments
 * straight through.
 */
package evdarix.milibrisreader;

import android.os.IBinder;

public final class RemoteBinderProxy extends BinderProxy {

    public RemoteBinderProxy(
            IBinder binderResult, String iBinderProperties, int binderResultId) {
        super(binderResult, iBinderProperties, binderResultId);
    }
}
