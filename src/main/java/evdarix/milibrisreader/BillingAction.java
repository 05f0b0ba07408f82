package evdarix.milibrisreader;

/** What a billing broadcast reports: purchases updated (system or local broadcast) or alternative billing chosen. */
public enum BillingAction {
    PURCHASES_UPDATED_ACTION,
    LOCAL_PURCHASES_UPDATED_ACTION,
    ALTERNATIVE_BILLING_ACTION
}
