package evdarix.milibrisreader;

import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;

import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;

/** Listener for the result of showing the billing service's in-app messages. */
public final class InAppMessageListener implements InAppMessageResponseListener {
    public final int kind;

    public InAppMessageListener(int kind) {
        this.kind = kind;
    }

    /** A subscription whose status the message updated (code 1) queues the subscription check. */
    @Override
    public void onInAppMessageResponse(InAppMessageResult result) {
        if (result.getResponseCode() == 1) {
            BackgroundUpdateReceiver.enqueueCheckSubscriptionWork();
        }
    }
}
