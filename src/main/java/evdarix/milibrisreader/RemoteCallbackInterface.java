/*
 * Marker interface over Android's IInterface that adds no methods.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface RemoteCallbackInterface extends IInterface {
}
