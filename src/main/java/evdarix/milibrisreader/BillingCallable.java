package evdarix.milibrisreader;

import com.android.billingclient.api.QueryPurchasesParams;

import java.util.concurrent.Callable;

/**
 * A billing request run on the billing executor; kind 2 asks the store for the user's
 * subscription purchases and passes the store's answer, as it is, to the listener.
 */
public final class BillingCallable implements Callable<Object> {
    public final int kind;
    public final BillingClient client;
    public final BillingEventListener listener;

    public BillingCallable(int kind, BillingClient client, BillingEventListener listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(com.android.billingclient.api.BillingClient.ProductType.SUBS)
                .build();
        client.client.queryPurchasesAsync(params, (result, purchases) -> listener.onQueryPurchasesResponse(
                new BillingResult(result.getResponseCode(), result.getDebugMessage()), purchases));
        return null;
    }
}
