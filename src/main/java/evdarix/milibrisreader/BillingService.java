package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * The store's billing service once bound.
 */
public interface BillingService extends IInterface {
}
