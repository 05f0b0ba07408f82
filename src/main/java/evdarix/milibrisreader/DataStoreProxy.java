package evdarix.milibrisreader;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/** A data store handle that hands reads and updates on to the store it wraps. */
public final class DataStoreProxy implements DataStoreHandle {
    public final DataStore<Object> delegate;

    public DataStoreProxy(DataStore<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Flow<Object> getData() {
        return delegate.getData();
    }

    @Override
    public Object updateData(Function2<? super Object, ? super Continuation<? super Object>, ?> transform, Continuation<? super Object> continuation) {
        return delegate.updateData(transform, continuation);
    }
}
