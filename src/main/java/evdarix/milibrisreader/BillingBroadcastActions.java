/*
 * Builds a fixed read-only map from three Play billing broadcast action strings to BillingAction
 * values. The build happens once, when the interface is first initialized.
 */
package evdarix.milibrisreader;

public interface BillingBroadcastActions {

    int DEFAULT_CODE = 0;
    /**
     * The initializer calls registerBroadcastActions during interface initialization, so this
     * field is always true once the interface is loaded.
     */
    boolean registered = registerBroadcastActions();

    static boolean registerBroadcastActions() {
        // builds the map from broadcast action names to billing actions
        ReadOnlyMap.create(3, new Object[]{"com.android.vending.billing.PURCHASES_UPDATED", BillingAction.PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", BillingAction.LOCAL_PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.ALTERNATIVE_BILLING", BillingAction.ALTERNATIVE_BILLING_ACTION}, null);
        return true;
    }
}
