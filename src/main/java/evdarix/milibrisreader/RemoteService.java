package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * Binder interface of a remote service; its proxies hand calls on to the remote binder.
 */
public interface RemoteService extends IInterface {
}
