/*
 * Marker interface that adds no members to Android's IInterface.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
