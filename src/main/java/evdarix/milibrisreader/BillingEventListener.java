package evdarix.milibrisreader;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Tasks;
import fr.fentefen.lefigarov3.data.scheduler.IABSyncJob;
import fr.fentefen.lefigarov3.data.workers.CheckSubscriptionWorker;
import java.util.List;

/**
 * One callback object for several owners, told apart by {@link #index}: the purchase listener of
 * a {@link SubscriptionBilling} (1), the purchases answer of a subscription check (14), the step
 * of a {@link SerialExecutor} chain (21), the window insets of a screen (2, 27), and the holder of
 * an HTTP client (28) or of a sample pool.
 */
public final class BillingEventListener implements PurchasesUpdatedListener, OnApplyWindowInsetsListener, TaskContinuation {
    public final int index;
    /** The object this callback works for. */
    public final Object target;
    /** The owner's pool, for a holder of pooled samples; the same object as {@link #target}. */
    public final Object pool;

    public BillingEventListener(Object target, int index) {
        this.target = target;
        this.pool = target;
        this.index = index;
    }

    /** As the holder of an HTTP client (28): opens an event stream of the request on it. */
    public EventStream newEventStream(HttpRequest request, StreamListenerBase listener) {
        return new EventStream((HttpClient) target, request, listener).connect();
    }

    /** A completed purchase asks for a fresh subscription check, which reads the store's purchases. */
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0 && purchases != null && !purchases.isEmpty()) {
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager != null) {
                workManager.enqueueUniqueWork("CheckSubscriptionWorker", 1, new OneTimeWorkBuilder(CheckSubscriptionWorker.class).build());
            }
        }
    }

    /**
     * The purchases answer of a subscription check: an answer of the store turns its purchases into
     * the app's entitlement (IABSyncJob); subscriptions are loaded, the offer may show.
     */
    @SuppressWarnings("unchecked")
    public void onQueryPurchasesResponse(BillingResult result, List<?> purchases) {
        CheckSubscriptionWorker worker = (CheckSubscriptionWorker) target;
        if (result.responseCode == 0) {
            IABSyncJob.proceedWithPurchaseList(worker.getApplicationContext(), (List<Purchase>) purchases);
        }
        CheckSubscriptionWorker.subscriptionsLoaded = true;
        worker.checkPromotionalOffer();
    }

    /** The screen's view keeps clear of the system bars by padding. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (index == 27) {
            view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), bars.bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        }
        return insets;
    }

    /** Runs the queued command once the previous one has finished. */
    @Override
    public Object then(TaskHandle task) {
        ((Runnable) target).run();
        return new PendingTask(Tasks.forResult((Object) null));
    }
}
