package evdarix.milibrisreader;

import android.os.IInterface;

/** Binder interface of a remote message service. */
public interface MessageContract extends IInterface {
}
