/*
 * Keeps the experiment entries stored under one key in an AnalyticsStore in step with a list of
 * raw maps. syncEntries turns the maps into ExperimentInfo objects, clears stored entries that are
 * missing from the new list, and passes only the new entries to storeEntries. storeEntries then
 * evicts the oldest stored entries to stay under the store's entry limit. Entries are matched by
 * experiment id and variant id only. The store is fetched from the provider on every use, and
 * syncEntries checks ensureAvailable before it touches the store.
 */
package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public final class AnalyticsCache {
    public final String key;
    /**
     * Store's entry limit for this key; null until the first storeEntries call fetches it, then
     * reused on later calls.
     */
    public Integer maxEntries;
    public final AnalyticsProvider provider;

    public AnalyticsCache(AnalyticsProvider provider, String key) {
        this.provider = provider;
        this.key = key;
        this.maxEntries = null;
    }

    /**
     * True when some entry in the list has the same experimentId and variantId as info, found by a
     * linear scan; trigger event, timeout and time-to-live are not compared, so an entry whose ids
     * match but whose other values differ counts as present.
     */
    public static boolean containsEntry(ArrayList entries, ExperimentInfo info) {
        String experimentId = info.experimentId;
        String variantId = info.variantId;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ExperimentInfo other = (ExperimentInfo) iterator.next();
            if (other.experimentId.equals(experimentId) && other.variantId.equals(variantId)) {
                return true;
            }
        }
        return false;
    }

    public final void syncEntries(ArrayList rawEntries) throws AnalyticsException {
        ensureAvailable();
        ArrayList incoming = new ArrayList();
        Iterator rawIterator = rawEntries.iterator();
        while (rawIterator.hasNext()) {
            incoming.add(ExperimentInfo.fromMap((Map) rawIterator.next()));
        }
        // An empty incoming list clears every entry stored under the key and returns without
        // adding anything.
        if (incoming.isEmpty()) {
            ensureAvailable();
            Iterator clearIterator = ((AnalyticsStore) this.provider.get()).getEntries(this.key).iterator();
            while (clearIterator.hasNext()) {
                ((AnalyticsStore) this.provider.get()).clearEntry(((StoredEntry) clearIterator.next()).name);
            }
            return;
        }
        ensureAvailable();
        ArrayList existing = new ArrayList();
        Iterator storedIterator = ((AnalyticsStore) this.provider.get()).getEntries(this.key).iterator();
        while (storedIterator.hasNext()) {
            StoredEntry stored = (StoredEntry) storedIterator.next();
            // Rebuilds each stored entry as an ExperimentInfo so containsEntry can compare it; the
            // value becomes its string form and a null trigger event becomes the empty string.
            existing.add(new ExperimentInfo(stored.name, String.valueOf(stored.value), stored.triggerEvent != null ? stored.triggerEvent : "", new Date(stored.creationTimestamp), stored.triggerTimeout, stored.timeToLive));
        }
        ArrayList toRemove = new ArrayList();
        Iterator existingIterator = existing.iterator();
        while (existingIterator.hasNext()) {
            ExperimentInfo info = (ExperimentInfo) existingIterator.next();
            // A stored entry absent from the incoming list is cleared from the store by name
            // below.
            if (!containsEntry(incoming, info)) {
                toRemove.add(info.toStoredEntry(this.key));
            }
        }
        Iterator removeIterator = toRemove.iterator();
        while (removeIterator.hasNext()) {
            ((AnalyticsStore) this.provider.get()).clearEntry(((StoredEntry) removeIterator.next()).name);
        }
        ArrayList toAdd = new ArrayList();
        Iterator incomingIterator = incoming.iterator();
        while (incomingIterator.hasNext()) {
            ExperimentInfo info = (ExperimentInfo) incomingIterator.next();
            // Only entries not already stored are written, so an unchanged entry keeps its
            // existing stored record and creation time.
            if (!containsEntry(existing, info)) {
                toAdd.add(info);
            }
        }
        storeEntries(toAdd);
    }

    public final void storeEntries(ArrayList entries) {
        // Snapshot read after the removals in syncEntries, so eviction counts only what remains;
        // the front of the deque is treated as the oldest entry.
        ArrayDeque deque = new ArrayDeque(((AnalyticsStore) this.provider.get()).getEntries(this.key));
        Integer num = this.maxEntries;
        if (num == null) {
            num = ((AnalyticsStore) this.provider.get()).getMaxEntries(this.key);
            this.maxEntries = num;
        }
        // Worked example: with a limit of 3 and stored [A,B,C], adding D evicts A from the store
        // and the deque and then writes D, leaving [B,C,D]; a second new entry E would then evict
        // B.
        int intValue = num.intValue();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ExperimentInfo info = (ExperimentInfo) iterator.next();
            // Drop the oldest stored entries until there is room for a new one.
            while (deque.size() >= intValue) {
                StoredEntry oldest = (StoredEntry) deque.pollFirst();
                ((AnalyticsStore) this.provider.get()).clearEntry(oldest.name);
            }
            StoredEntry stored = info.toStoredEntry(this.key);
            ((AnalyticsStore) this.provider.get()).setEntry(stored);
            // Appending the new entry keeps the deque matching the store, so later passes of this
            // loop evict correctly.
            deque.offer(stored);
        }
    }

    /**
     * Throws AnalyticsException when the provider yields no store; storeEntries does not call this
     * check itself.
     */
    public final void ensureAvailable() throws AnalyticsException {
        if (this.provider.get() == null) {
            throw new AnalyticsException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }
}
