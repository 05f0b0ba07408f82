/*
 * Suspension frame for PageLoader.load: on resume, invokeSuspend stores the result, sets
 * continuationLabel's sign bit, and calls load again with null and this frame, returning whatever
 * load returns.
 */
package evdarix.milibrisreader;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteContinuation extends Continuation2 {
    public int continuationLabel;
    public final PageLoader cacheLoader;
    public long bytesWritten;
    public FileOutputStream outputStream;
    public Object suspendResult;

    public FileWriteContinuation(PageLoader cacheLoader, Continuation2 continuation) {
        super(continuation);
        this.cacheLoader = cacheLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.suspendResult = result;
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.cacheLoader.load(null, this);
    }
}
