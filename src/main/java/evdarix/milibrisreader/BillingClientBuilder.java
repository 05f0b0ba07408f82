package evdarix.milibrisreader;

import android.content.Context;

import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

/** Builds a {@link BillingClient} on Play Billing's own builder. */
public final class BillingClientBuilder {
    public final Context context;
    /** Hears every purchase update the store sends. */
    public PurchasesUpdatedListener listener;
    /** Set when pending one-time purchases are accepted (either name). */
    public TransitionFactory params;
    public TransitionFactory transitionFactory;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public BillingClient build() {
        com.android.billingclient.api.BillingClient.Builder builder =
                com.android.billingclient.api.BillingClient.newBuilder(context).setListener(listener);
        if (params != null || transitionFactory != null) {
            builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        }
        return new BillingClient(builder.build());
    }
}
