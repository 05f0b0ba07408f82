package evdarix.milibrisreader;

import android.app.Activity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * The app's billing client, handing on to Play Billing. Without a store to bind, setup ends with
 * the store's failure code, so nothing reads as paid.
 */
public final class BillingClient implements StoreClient {
    public final com.android.billingclient.api.BillingClient client;

    BillingClient(com.android.billingclient.api.BillingClient client) {
        this.client = client;
    }

    /** Starts the connection; the listener hears how setup ended. */
    public void e(final BillingStateListener listener) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                listener.onStateChanged(new SetupResult(result.getResponseCode(), result.getDebugMessage()));
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.disableRunning();
            }
        });
    }

    /** Launches the purchase flow through the app's launcher. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParamsBuilder params) {
        return new BillingLauncher(activity).launchFlow(params, activity, 0);
    }

    /** Shows the store's in-app messages of the given categories; the listener hears the result. */
    public BillingResult showInAppMessages(Activity activity, com.android.billingclient.api.InAppMessageParams params,
            com.android.billingclient.api.InAppMessageResponseListener listener) {
        return client.showInAppMessages(activity, params, listener);
    }

    public void endConnection() {
        client.endConnection();
    }
}
