package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * Controls the video of a remote native ad.
 */
public interface NativeVideoController extends IInterface {
}
