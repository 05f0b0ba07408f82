/*
 * Holds a list of futures, either supplied or made from a single FutureSource. registerListeners
 * attaches a FutureListenerTask to each future, run on InlineExecutor when that future completes.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

public final class ListenableFutureBatch implements ListenerRegistration {
    public final List futures;

    public ListenableFutureBatch(FutureSource source) {
        super();
        // The one-element list from Collections.singletonList cannot be resized.
        List singletonList = Collections.singletonList(FutureUtils.toFuture(source));
        this.futures = singletonList;
    }

    public ListenableFutureBatch(List list) {
        super();
        this.futures = list;
    }

    @Override
    public final void registerListeners() {
        for (ListenableFuture2 listenableFuture2 : (List<ListenableFuture2>) this.futures) {
            OmidBridge bridge = new OmidBridge(23);
            // A fresh bridge is created for every future, so listeners do not share one.
            listenableFuture2.addListener(new FutureListenerTask(0, listenableFuture2, bridge), InlineExecutor.INSTANCE);
        }
    }
}
