package evdarix.milibrisreader;

import android.os.IInterface;

/** An item a remote service hands back to its callback, as a binder interface. */
public interface RemoteItem extends IInterface {
}
