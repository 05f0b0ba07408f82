/*
 * Binder interface for status callbacks keyed by CameraCallbackToken: update, clear and check.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface RemoteCallbackListener extends IInterface {
    boolean onStatusUpdate(CameraCallbackToken token, String session, String metadata);

    void onStatusCleared(CameraCallbackToken childKey);

    boolean onStatusCheck(CameraCallbackToken parentKey, TripleStringParcel metadata);
}
