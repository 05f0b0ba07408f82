package evdarix.milibrisreader;

import kotlinx.coroutines.CompletableDeferred;

/** A data store's state: its file reader, opened on first use, and the outcome its scope ends with. */
public final class DataStoreHolder2 {
    public final SynchronizedLazy reader;
    public final CompletableDeferred<Object> completion;

    // No file creates a data store of this form; only its closing reads these.
    public DataStoreHolder2(SynchronizedLazy reader, CompletableDeferred<Object> completion) {
        this.reader = reader;
        this.completion = completion;
    }
}
