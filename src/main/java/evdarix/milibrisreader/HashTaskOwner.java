package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * Waits for a content hash: the hash expected, and the executor its match callback runs on.
 */
public class HashTaskOwner {
    public final String expectedHash;
    public final Executor executor;

    public HashTaskOwner(String expectedHash, Executor executor) {
        this.expectedHash = expectedHash;
        this.executor = executor;
    }
}
