package evdarix.milibrisreader;

import java.util.List;

/** Told of the purchase history the billing service returned, an empty list when it has none. */
public interface PurchaseHistoryListener {
    void onPurchaseHistory(BillingResult result, List<?> records);
}
