package evdarix.milibrisreader;

import android.os.IInterface;

/** Binder interface of a remote tracking service. */
public interface TrackerContract extends IInterface {
}
