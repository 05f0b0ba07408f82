package evdarix.milibrisreader;

import kotlinx.coroutines.CompletableDeferred;

/** A data store's state: its file reader, opened on first use, and the outcome its scope ends with. */
public final class DataStoreHolder2 {
    public final LazyHolder2 reader;
    public final CompletableDeferred<Object> completion;

    // No file creates a data store of this form; only its closing reads these.
    public DataStoreHolder2(LazyHolder2 reader, CompletableDeferred<Object> completion) {
        this.reader = reader;
        this.completion = completion;
    }
}
