/*
 * Builds and holds one preferences DataStore for a named file and runs migrations against it. The
 * constructor wires path and migration producers from StoreFactory into a LazyLogger delegate,
 * creates the store under the delegate's lock only if the delegate holds none yet, and keeps the
 * result in dataStore. migrate blocks the calling thread while a SessionCoroutine applies the
 * given function.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.CallableReference;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import java.util.List;

public final class DataStoreHolder {

    public static final kotlin.reflect.KProperty[] delegates;

    static {
        // Reflection record for a property named dataStore with a Context-taking getter; it is the
        // only entry in delegates.
        PropertyRef propertyRef = new PropertyRef(CallableReference.NO_RECEIVER, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        ClassRef.INSTANCE.getClass();
        delegates = new kotlin.reflect.KProperty[]{propertyRef};
    }

    public final String fileName;
    public final ThreadLocal threadLocal;
    public final DataStoreHandle dataStore;

    public DataStoreHolder(Context context, String fileName) {
        // Throws a NullPointerException right away if context is null.
        context.getClass();
        this.fileName = fileName;
        this.threadLocal = new ThreadLocal();
        StoreFactory pathProducer = new StoreFactory(this, 0);
        IndexedFunction pathFunction = new IndexedFunction(pathProducer, 22);
        Function1 migrationsProducer = new StoreFactory(this, 1);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        DispatcherHolder dispatcher = DispatcherHolder.MAIN;
        CoroutineScope scope = CoroutineUtils2.wrapWithDefault(ScopeFactory.create(dispatcher, new NoRetryFilter()));
        LazyLogger delegate = new LazyLogger(fileName, pathFunction, migrationsProducer, scope);
        DataStoreProxy store = (DataStoreProxy) delegate.instance;
        if (store == null) {
            // Double-checked creation of the shared store instance
            synchronized (delegate.lock) {
                if ((DataStoreProxy) delegate.instance == null) {
                    // The migrations and the file producer are given the application context, not
                    // the context passed in.
                    Context applicationContext = context.getApplicationContext();
                    List migrations = (List) migrationsProducer.invoke(applicationContext);
                    ContextFileProducer fileProducer = new ContextFileProducer(5, applicationContext, delegate);
                    // No corruption handler is passed, and the store's coroutines run in the scope
                    // built above.
                    androidx.datastore.core.DataStore engine = androidx.datastore.preferences.core.PreferenceDataStoreFactory.INSTANCE.create(null, migrations, scope, fileProducer);
                    DataStoreProxy proxy = new DataStoreProxy(engine);
                    delegate.instance = new DataStoreProxy(proxy);
                }
                store = (DataStoreProxy) delegate.instance;
            }
        }
        this.dataStore = store;
    }

    public final void migrate(Function1 migration) throws InterruptedException {
        // runBlocking holds the calling thread until the coroutine finishes, and an interruption
        // of that wait surfaces as InterruptedException.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SessionCoroutine(this, migration, null, 10));
    }
}
