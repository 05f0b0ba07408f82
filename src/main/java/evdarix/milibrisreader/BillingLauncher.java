package evdarix.milibrisreader;

import android.content.Context;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Launches the store's purchase flow for the products of a {@link BillingFlowParamsBuilder} and
 * keeps the result of the last launch in {@link #pendingLaunch}. No store can be reached here, so
 * every launch answers that billing is unavailable and nothing is bought.
 */
public class BillingLauncher {
    public final Context launchContext;
    public final AtomicReference<BillingResult> pendingLaunch = new AtomicReference<>();

    public BillingLauncher(Context launchContext) {
        this.launchContext = launchContext;
    }

    /** Launches the flow; the result says the purchase did not happen. */
    public BillingResult launchFlow(BillingFlowParamsBuilder params, Context context, int flags) {
        return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                .setDebugMessage("Billing service unavailable on device.")
                .build();
    }
}
