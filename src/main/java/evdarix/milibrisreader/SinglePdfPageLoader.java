/*
 * Tracks the loading of one PDF through a single status (IDLE, STARTED, READY, ERROR) behind the
 * page-based PageLoadRegistry interface, and queues callbacks per page. onStarted, onLoaded and
 * onFailed move the status and store the filename or error. dispatchLoaded and onError then drain
 * one page's queue with that stored value, so they only act after the matching onLoaded or
 * onFailed. clear resets everything to IDLE.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SinglePdfPageLoader implements PageLoadRegistry {
    /**
     * Index 0 is status, 1 readerError, 2 filename; each get and set must pass the matching entry.
     */
    public static final PropertyRef[] PROPERTIES;
    public final ReaderErrorProperty status = new ReaderErrorProperty(PageLoadState.IDLE);
    public final ReaderErrorProperty readerError = new ReaderErrorProperty(null);
    public final ReaderErrorProperty filename = new ReaderErrorProperty(null);
    /**
     * Maps a page number to its queue of waiting callbacks; callbacks are removed as they fire,
     * and clear drops them all.
     */
    public final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();

    static {
        MutablePropertyRef statusProperty = new MutablePropertyRef(SinglePdfPageLoader.class, "status", "getStatus()Lcom/evdarix/onereader/feature/reader/model/PDFPageLoaderState;");
        ClassRef.INSTANCE.getClass();
        PROPERTIES = new PropertyRef[]{statusProperty, new MutablePropertyRef(SinglePdfPageLoader.class, "readerError", "getReaderError()Lcom/evdarix/onereader/data/error/ReaderError;"), new MutablePropertyRef(SinglePdfPageLoader.class, "filename", "getFilename()Ljava/lang/String;")};
    }

    public final void setStatus(PageLoadState pageLoadState) {
        this.status.setValue(this, PROPERTIES[0], pageLoadState);
    }

    public final PageLoadState getStatus() {
        return (PageLoadState) this.status.getValue(this, PROPERTIES[0]);
    }

    @Override
    public final boolean canStart(String str) {
        // Only an idle loader may start, whatever the name; after READY or ERROR, clear must run
        // first.
        return getStatus() == PageLoadState.IDLE;
    }

    @Override
    public final void onLoaded(int i, String str) {
        // The filename is stored before READY under the lock, so dispatchLoaded, which takes the
        // same lock, sees both together.
        synchronized (this) {
            this.filename.setValue(this, PROPERTIES[2], str);
            setStatus(PageLoadState.READY);
        }
    }

    @Override
    public final void onFailed(int i, ReaderError readerError) {
        synchronized (this) {
            this.readerError.setValue(this, PROPERTIES[1], readerError);
            setStatus(PageLoadState.ERROR);
        }
    }

    @Override
    public final void clear() {
        synchronized (this) {
            this.pendingCallbacks.clear();
            ReaderErrorProperty readerErrorProperty = this.filename;
            PropertyRef[] properties = PROPERTIES;
            readerErrorProperty.setValue(this, properties[2], null);
            this.readerError.setValue(this, properties[1], null);
            setStatus(PageLoadState.IDLE);
        }
    }

    /**
     * The page number is ignored: one status covers the whole document.
     */
    @Override
    public final boolean hasError(int i) {
        return getStatus() == PageLoadState.ERROR;
    }

    @Override
    public final boolean isIdle(int i) {
        return getStatus() == PageLoadState.IDLE;
    }

    @Override
    public final boolean isReady(int i) {
        return getStatus() == PageLoadState.READY;
    }

    @Override
    public final void onStarted(int i) {
        synchronized (this) {
            setStatus(PageLoadState.STARTED);
        }
    }

    @Override
    public final void addCallback(int i, PageCallback pageCallback) {
        synchronized (this) {
            if (!this.pendingCallbacks.containsKey(i)) {
                this.pendingCallbacks.put(i, new ConcurrentLinkedQueue());
            }
            ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) this.pendingCallbacks.get(i);
            if (concurrentLinkedQueue != null) {
                concurrentLinkedQueue.add(pageCallback);
            }
        }
    }

    @Override
    public final void dispatchLoaded(int i) {
        // Does nothing unless the page has a queue and a filename is stored, in which case the
        // callbacks stay queued for a later call. Each callback receives the filename and i − 1;
        // page 3 is reported as 2.
        synchronized (this) {
            if (this.pendingCallbacks.containsKey(i)) {
                Object obj = this.pendingCallbacks.get(i);
                String str = (String) this.filename.getValue(this, PROPERTIES[2]);
                if (obj != null && str != null) {
                    Iterator it = ((ConcurrentLinkedQueue) obj).iterator();
                    it.getClass();
                    // Each callback is removed only after it runs, so if one throws, it and the
                    // ones after it stay queued.
                    while (it.hasNext()) {
                        ((PageCallback) it.next()).onLoaded.invoke(str, Integer.valueOf(i - 1));
                        it.remove();
                    }
                }
            }
        }
    }

    @Override
    public final void onError(int i) {
        synchronized (this) {
            // Drains the page's queue like dispatchLoaded, but only once onFailed has stored an
            // error, and the callbacks receive that error without the page number.
            if (this.pendingCallbacks.containsKey(i)) {
                Object obj = this.pendingCallbacks.get(i);
                ReaderError readerError = (ReaderError) this.readerError.getValue(this, PROPERTIES[1]);
                if (obj != null && readerError != null) {
                    Iterator it = ((ConcurrentLinkedQueue) obj).iterator();
                    it.getClass();
                    while (it.hasNext()) {
                        ((PageCallback) it.next()).onError.invoke(readerError);
                        it.remove();
                    }
                }
            }
        }
    }
}
