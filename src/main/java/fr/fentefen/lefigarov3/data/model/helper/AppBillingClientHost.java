package fr.fentefen.lefigarov3.data.model.helper;

import android.app.Activity;

/**
 * A screen from which a store subscription is bought: the billing client runs its flow on the
 * activity and tells the host when the purchase went through.
 */
public interface AppBillingClientHost {

    Activity getActivity();

    /**
     * Called once a purchase is acknowledged; hosts that refresh their screen override it.
     */
    default void purchaseSucceeded() {
    }
}
