package evdarix.milibrisreader;

import android.os.IInterface;

/** The receiver service's binder interface, as got from {@link ReceiverService#asInterface}. */
public interface ReceiverServiceInterface extends IInterface {
}
