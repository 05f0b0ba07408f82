/*
 * Single no-argument callback an implementer receives through purchaseSuccessful.
 */
package fr.fentefen.lefigarov3.ui.fragments.helpers;

public interface SubscriptionPurchaseResult {
    void purchaseSuccessful();
}
