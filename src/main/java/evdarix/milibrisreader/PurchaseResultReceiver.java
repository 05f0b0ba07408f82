/*
 * Receives the result of an in-app message. When the resulting BillingConstraints report status 1,
 * it enqueues background work to check the subscription.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

public final class PurchaseResultReceiver extends ResultReceiver {

    public PurchaseResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        BillingConstraints constraints;
        // A missing bundle is treated like a response code of 0, which is also the value used when
        // the bundle lacks the key.
        if (resultData == null) {
            constraints = new BillingConstraints(0, 5, false);
        } else {
            int responseCode = resultData.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0);
            resultData.getString("IN_APP_MESSAGE_PURCHASE_TOKEN");
            constraints = new BillingConstraints(responseCode, 5, false);
        }

        int[] tabIds = MainActivity.tabIds;
        if (constraints.status == 1) {
            BackgroundUpdateReceiver.enqueueCheckSubscriptionWork();
        }

    }
}
