package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * Binder interface of the ads service's mediation adapter creator, as handed back by
 * {@link AdsServiceInfo#getAdapterCreator()}.
 */
public interface AdapterCreator extends IInterface {
}
