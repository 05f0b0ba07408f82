package evdarix.milibrisreader;

import java.util.List;

/**
 * Told of the result of a store purchases query and the purchases found.
 */
public interface PurchasesQueryListener {
    void onResultsReceived(BillingOutcome result, List purchases);
}
