package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * A local object passed through a remote interface as an opaque binder; on this side it is a
 * {@link ParcelableCallback}.
 */
public interface CameraCallbackToken extends IInterface {
}
