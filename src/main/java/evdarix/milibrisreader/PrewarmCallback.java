package evdarix.milibrisreader;

import android.os.IInterface;

/** Binder callback the session service answers a prewarm request on. */
public interface PrewarmCallback extends IInterface {
}
