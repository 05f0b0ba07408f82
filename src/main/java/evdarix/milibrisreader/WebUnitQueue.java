package evdarix.milibrisreader;

import android.os.Handler;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.tblweb.TBLWebUnit;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public final class WebUnitQueue {
    public static final int DEFAULT_VALUE = 0;
    public TBLNetworkManager tblNetworkManager;
    public Handler mainHandler;
    public String taskTag;
    public boolean isBusy;
    public LinkedList queuedWebUnit;
    public long tblFetchTs;

    /**
     * This method launches a fetch request for the next object (TBLWebUnit) the array of webUnits,
     * skipping units that are gone or have no attached web view.
     */
    public final void fetchNextWebUnit() {
        // An empty queue clears isBusy, so the next enqueued unit can start fetching.
        if (queuedWebUnit.isEmpty()) {
            isBusy = false;
            return;
        }
        isBusy = true;

        // pop takes from the head, so units are fetched in queue order.
        final WeakReference nextWebUnitWeakRef = (WeakReference) queuedWebUnit.pop();
        TBLWebUnit nextWebUnit = (TBLWebUnit) nextWebUnitWeakRef.get();
        if (nextWebUnit == null || nextWebUnit.getWebView() == null || nextWebUnit.getWebView().getContext() == null) {
            // Collected units, or units with no web view or context, are dropped and the next one
            // is tried. Each skip adds one stack frame.
            fetchNextWebUnit();
            return;
        }

        // Create the WebUnitListener and start recommendation fetch
        com.cyratra.android.tblweb.TBLWebUnitFetchListener tblWebUnitListener = new com.cyratra.android.tblweb.TBLWebUnitFetchListener(this, nextWebUnit);
        nextWebUnit.managedFetch(tblWebUnitListener);
    }
}
