/*
 * Tracks the load state of PDF pages by index in a bounded ConcurrentLinkedQueue of PdfPageEntry,
 * held in a PayloadHolder. Each registry method locks the queue, finds or creates the entry for
 * the page, and reads or writes its delegated properties: state at index 0, name at 1 and error at
 * 2. markReady and markError store the name or error before the state. notifySuccess and onError
 * later hand that value to each pending callback and remove the callback. Every access trims the
 * queue to 6 entries, evicting the oldest together with any callbacks still waiting on them.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import com.evdarix.onereader.data.error.ReaderError;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PdfPageLoader implements PageLoadRegistry {
    public static final PropertyHandle[] $$delegatedProperties;
    public final PayloadHolder queue;

    static {
        // The reference points at the pdfPageLoaderList getter and is stored as the only element
        // of $$delegatedProperties.
        MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(CallableReference.NO_RECEIVER, PdfPageLoader.class, "pdfPageLoaderList", "getPdfPageLoaderList()Ljava/util/concurrent/ConcurrentLinkedQueue;", 0);
        $$delegatedProperties = new PropertyHandle[]{property};
    }

    public PdfPageLoader() {
        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
        // The queue is reached through holder.data, which getPdfPageLoaderList reads on every
        // call.
        PayloadHolder holder = new PayloadHolder(24, false);
        holder.data = queue;
        this.queue = holder;
    }

    // Drops the oldest entries while more than 6 pages are tracked.
    public final ConcurrentLinkedQueue getPdfPageLoaderList() {
        // Example: with 8 entries, two passes remove and print the two oldest heads, and the loop
        // returns once 6 remain.
        while (true) {
            PayloadHolder holder = this.queue;
            int size = ((ConcurrentLinkedQueue) holder.data).size();
            ConcurrentLinkedQueue list = (ConcurrentLinkedQueue) holder.data;
            if (size <= 6) {
                return list;
            }
            String message = "dequeLimiter removed " + list.remove();
            System.out.println((Object) message);
        }
    }

    /**
     * The search is linear by page index and returns the first match. It takes no lock itself, so
     * callers hold the queue's monitor.
     */
    public final PdfPageEntry getOrCreateEntry(int pageIndex) {
        Object obj;
        Iterator iterator = getPdfPageLoaderList().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            if (((PdfPageEntry) obj).index == pageIndex) {
                break;
            }
        }
        PdfPageEntry pdfPageEntryFound = (PdfPageEntry) obj;
        if (pdfPageEntryFound == null) {
            PdfPageEntry pdfPageEntry = new PdfPageEntry(pageIndex);
            // Trimming runs before the add, so the queue can briefly hold 7 entries until the next
            // access trims it.
            getPdfPageLoaderList().add(pdfPageEntry);
            return pdfPageEntry;
        }
        return pdfPageEntryFound;
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final void markStarted(int i) {
        // Every registry method locks the same queue object, so find-or-create and state updates
        // for a page do not interleave.
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry entry = getOrCreateEntry(i);
            entry.state.setValue(entry, PdfPageEntry.$$delegatedProperties[0], PageLoadState.STARTED);
        }
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final boolean isIdle(int i) {
        boolean z;
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry entry = getOrCreateEntry(i);
            z = (PageLoadState) entry.state.getValue(entry, PdfPageEntry.$$delegatedProperties[0]) == PageLoadState.IDLE;
        }
        return z;
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final boolean isReady(int i) {
        boolean z;
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry entry = getOrCreateEntry(i);
            z = (PageLoadState) entry.state.getValue(entry, PdfPageEntry.$$delegatedProperties[0]) == PageLoadState.READY;
        }
        return z;
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final void markReady(int i, String str) {
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry entry = getOrCreateEntry(i);
            PropertyHandle[] properties = PdfPageEntry.$$delegatedProperties;
            // The name is set before the state. Under the lock, any reader that sees READY also
            // sees the name.
            entry.name.setValue(entry, properties[1], str);
            entry.state.setValue(entry, properties[0], PageLoadState.READY);
        }
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final void markError(int i, ReaderError error) {
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry entry = getOrCreateEntry(i);
            PropertyHandle[] properties = PdfPageEntry.$$delegatedProperties;
            // The error is stored before the ERROR state, following the same order as markReady.
            entry.error.setValue(entry, properties[2], error);
            entry.state.setValue(entry, properties[0], PageLoadState.ERROR);
        }
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final void addCallback(int i, PageCallback callback) {
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry orCreateEntry = getOrCreateEntry(i);
            // The entry's own monitor is also held while the callback list is changed.
            synchronized (orCreateEntry) {
                orCreateEntry.callbacks.add(callback);
            }
        }
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final void notifySuccess(int i) {
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry orCreateEntry = getOrCreateEntry(i);
            String name = (String) orCreateEntry.name.getValue(orCreateEntry, PdfPageEntry.$$delegatedProperties[1]);
            // Before markReady has stored a name, this returns and leaves the callbacks queued for
            // a later call.
            if (name == null) {
                return;
            }
            Iterator it = orCreateEntry.callbacks.iterator();
            while (it.hasNext()) {
                ((PageCallback) it.next()).onSuccess.invoke(name, 0);
                // Removing each callback after invoking it means a callback runs at most once,
                // even if notifySuccess is called again.
                it.remove();
            }
        }
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final void onError(int i) {
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry orCreateEntry = getOrCreateEntry(i);
            ReaderError error = (ReaderError) orCreateEntry.error.getValue(orCreateEntry, PdfPageEntry.$$delegatedProperties[2]);
            // With no stored error this returns and keeps the callbacks pending.
            if (error == null) {
                return;
            }
            Iterator it = orCreateEntry.callbacks.iterator();
            while (it.hasNext()) {
                ((PageCallback) it.next()).onFailure.invoke(error);
                it.remove();
            }
        }
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final boolean isError(int i) {
        boolean z;
        synchronized (getPdfPageLoaderList()) {
            PdfPageEntry entry = getOrCreateEntry(i);
            z = (PageLoadState) entry.state.getValue(entry, PdfPageEntry.$$delegatedProperties[0]) == PageLoadState.ERROR;
        }
        return z;
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final boolean hasReadyPage(String pageId) {
        boolean z;
        synchronized (getPdfPageLoaderList()) {
            Iterator it = getPdfPageLoaderList().iterator();
            Object next;
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                PdfPageEntry entry = (PdfPageEntry) next;
                if (Intrinsics.areEqual((String) entry.name.getValue(entry, PdfPageEntry.$$delegatedProperties[1]), pageId)) {
                    break;
                }
            }
            PdfPageEntry pdfPageEntryFound = (PdfPageEntry) next;
            z = (pdfPageEntryFound != null ? (PageLoadState) pdfPageEntryFound.state.getValue(pdfPageEntryFound, PdfPageEntry.$$delegatedProperties[0]) : null) == PageLoadState.READY;
        }
        return z;
    }

    @Override // evdarix.milibrisreader.PageLoadRegistry
    public final void clear() {
        synchronized (getPdfPageLoaderList()) {
            getPdfPageLoaderList().clear();
        }
    }
}
