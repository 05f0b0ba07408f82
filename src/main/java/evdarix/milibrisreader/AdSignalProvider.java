/*
 * Produces a future of signal results, picking one of three paths from config flags read on each
 * load() call. Collection turned off or blocked gives an immediate empty result. With the async
 * flag on, it takes a Play services AppSetIdInfo task from either the shared client or its own
 * helper, maps it with FROM_SIGNALS, may bound it with a timeout, and routes exceptions to a
 * fallback. Otherwise the helper's task is mapped asynchronously with FROM_CLIENT.
 */
package evdarix.milibrisreader;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdInfo;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdSignalProvider implements TaskSource {
    public final Context context;
    public final SignalSource signalSource;
    public final ScheduledExecutorService scheduler;
    public final TaskExecutor fallbackSource;
    public MlKitVisionHelper signalHelper;

    public AdSignalProvider(Context context, SignalSource signalSource, ScheduledExecutorService scheduler, TaskExecutor fallbackSource) {
        // Created here only when the shared client is off. Otherwise signals come from
        // SharedSignalClient and signalHelper is created in load() only if the synchronous path needs it.
        if (!((Boolean) ConfigKeys.USE_SHARED_CLIENT.get())) {
            signalHelper = new MlKitVisionHelper(context, 2);
        }
        this.context = context;
        this.signalSource = signalSource;
        this.scheduler = scheduler;
        this.fallbackSource = fallbackSource;
    }

    @Override
    public final ListenableFuture2 load() {
        if (!((Boolean) ConfigKeys.SIGNAL_COLLECTION_ENABLED.get()) || ((Boolean) ConfigKeys.SIGNAL_COLLECTION_BLOCKED.get())) {
            // Both flags are read on every call, so a change applies at the next load(); the empty
            // result carries null, -1 and 0.
            return FutureOps.immediate(new SignalResult(null, -1, 0));
        }
        if (((Boolean) ConfigKeys.ASYNC_SIGNAL_ENABLED.get())) {
            com.google.android.gms.tasks.Task<AppSetIdInfo> cachedSignals;
            if (((Boolean) ConfigKeys.USE_SHARED_CLIENT.get())) {
                SharedSignalClient.initialize(context, false);
                synchronized (SharedSignalClient.lock) {
                    cachedSignals = SharedSignalClient.currentTask;
                }
            } else {
                cachedSignals = signalHelper.requestSignals();
            }
            // A null task from either source gives the same empty result as disabled collection,
            // not a failure.
            if (cachedSignals == null) {
                return FutureOps.immediate(new SignalResult(null, -1, 0));
            }
            ListenableFuture2 f = FutureOps.transform(TaskFutures.fromTask(cachedSignals), ResultMappers.FROM_SIGNALS, Executors2.DIRECT);
            if (((Boolean) ConfigKeys.SIGNAL_TIMEOUT_ENABLED.get())) {
                // The timeout, in milliseconds, is scheduled on scheduler.
                f = FutureOps.withTimeout(f, ((Long) ConfigKeys.SIGNAL_TIMEOUT_MS.get()).longValue(), TimeUnit.MILLISECONDS, scheduler);
            }
            // Exceptions raised by f are routed to FallbackHandler(this, 5), which runs on
            // fallbackSource.
            return FutureOps.catching(f, Exception.class, new FallbackHandler(this, 5), fallbackSource);
        }
        if (signalHelper == null) {
            signalHelper = new MlKitVisionHelper(context, 2);
        }
        // Unlike the async path, this one adds no timeout and no exception handler.
        return FutureOps.transformAsync(TaskFutures.fromTask(signalHelper.requestSignals()), ResultMappers.FROM_CLIENT, Executors2.DIRECT);
    }

    @Override
    public final int getType() {
        return 11;
    }
}
