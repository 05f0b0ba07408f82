package evdarix.milibrisreader;

import com.google.common.util.concurrent.ListenableFuture;

/** A future that runs listeners once it completes: Guava's {@link ListenableFuture}. */
public interface ListenableFuture2<V> extends ListenableFuture<V> {
}
