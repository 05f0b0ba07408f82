package evdarix.milibrisreader;

import android.content.Context;
import android.util.Log;

/**
 * The app's billing client. No store service is bound in this build, so {@link #service} stays
 * null: every request fails and purchases read as unpaid.
 */
public final class BillingClientImpl {
    public final Context context;
    public volatile BillingService service;

    public BillingClientImpl(Context context) {
        this.context = context;
    }

    public void logError(int code, int operation, Object result) {
        Log.w("BillingClient", "Billing error " + code + " in operation " + operation + ": " + result);
    }
}
