package evdarix.milibrisreader;

import android.os.IInterface;

/** Receives, across processes, the signals the ads service generated for a request. */
public interface SignalCallback extends IInterface {
}
