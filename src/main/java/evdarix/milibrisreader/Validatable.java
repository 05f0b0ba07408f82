package evdarix.milibrisreader;

import android.os.IInterface;

/** Binder interface of a remote schema service. */
public interface Validatable extends IInterface {
}
