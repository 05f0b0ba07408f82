package evdarix.milibrisreader;

import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cleans up after objects once they are collected: each registered object gets a
 * {@link CleanableReference}, and a cleaner thread takes the collected ones from the queue.
 */
public final class ReferenceCleaner {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    private final Set<CleanableReference> references = ConcurrentHashMap.newKeySet();

    /** Runs the action once the object has been collected. */
    public CleanableReference register(Object object, Runnable action) {
        CleanableReference reference = new CleanableReference(object, referenceQueue, action);
        references.add(reference);
        return reference;
    }

    /** Cleans a collected reference and forgets it. */
    public void cleanUp(CleanableReference reference) {
        references.remove(reference);
        reference.clean();
    }
}
