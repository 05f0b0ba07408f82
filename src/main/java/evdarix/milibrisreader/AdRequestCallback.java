package evdarix.milibrisreader;

import android.os.IInterface;

/** Told, across processes, how an ad request of the ads service ended. */
public interface AdRequestCallback extends IInterface {
}
