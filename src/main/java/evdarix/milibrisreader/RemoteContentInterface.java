/*
 * Binder interface type that adds nothing beyond IInterface.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface RemoteContentInterface extends IInterface {
}
