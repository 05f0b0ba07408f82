package evdarix.milibrisreader;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdSignalProvider implements SignalProvider {
    public final Context context;
    public final SignalSource signalSource;
    public final ScheduledExecutorService scheduler;
    public final SignalExecutor fallbackSource;
    public MlKitVisionHelper signalHelper;

    public AdSignalProvider(Context context, SignalSource signalSource, ScheduledExecutorService scheduler, SignalExecutor fallbackSource) {
        // Created only when the shared client is off. Otherwise signals come from
        // SharedSignalClient and signalHelper stays null.
        if (!((Boolean) SdkSettings.INSTANCE.flags.get(ConfigKeys.USE_SHARED_CLIENT))) {
            signalHelper = new MlKitVisionHelper(context, 2);
        }
        this.context = context;
        this.signalSource = signalSource;
        this.scheduler = scheduler;
        this.fallbackSource = fallbackSource;
    }

    @Override
    public final ListenableFuture2 getSignals() {
        // Disabled or blocked collection returns an already completed empty result (null, -1, 0)
        // without touching any client.
        if (!((Boolean) SdkSettings.INSTANCE.flags.get(ConfigKeys.SIGNAL_COLLECTION_ENABLED)) || ((Boolean) SdkSettings.INSTANCE.flags.get(ConfigKeys.SIGNAL_COLLECTION_BLOCKED))) {
            return FutureUtils.immediate(new SignalResult(null, -1, 0));
        }
        if (((Boolean) SdkSettings.INSTANCE.flags.get(ConfigKeys.ASYNC_SIGNAL_ENABLED))) {
            SignalTask cachedSignals;
            if (((Boolean) SdkSettings.INSTANCE.flags.get(ConfigKeys.USE_SHARED_CLIENT))) {
                SharedSignalClient.initialize(context, false);
                // currentTask is read under the client's lock so that a concurrent replacement is
                // not half seen.
                synchronized (SharedSignalClient.lock) {
                    cachedSignals = SharedSignalClient.currentTask;
                }
            } else {
                cachedSignals = signalHelper.requestSignals();
            }
            // If no task exists yet, the same empty result is returned instead of waiting.
            if (cachedSignals == null) {
                return FutureUtils.immediate(new SignalResult(null, -1, 0));
            }
            ListenableFuture2 f = FutureUtils.transform(TaskFutures.fromTask(cachedSignals), ResultMappers.FROM_SIGNALS, ExecutorHolder.DEFAULT);
            if (((Boolean) SdkSettings.INSTANCE.flags.get(ConfigKeys.SIGNAL_TIMEOUT_ENABLED))) {
                // The timeout is in milliseconds from settings and is scheduled on the supplied
                // scheduler. It applies only to this asynchronous path.
                f = FutureUtils.withTimeout(f, ((Long) SdkSettings.INSTANCE.flags.get(ConfigKeys.SIGNAL_TIMEOUT_MS)).longValue(), TimeUnit.MILLISECONDS, scheduler);
            }
            // Any Exception, including a timeout, goes to the fallback handler, which runs on
            // fallbackSource.
            return FutureUtils.catching(f, Exception.class, new FallbackHandler(this, 5), fallbackSource);
        }
        return FutureUtils.transformAsync(TaskFutures.fromTask(signalHelper.requestSignals()), SignalMappers.FROM_CLIENT, ExecutorHolder.DEFAULT);
    }

    @Override
    public final int getSignalType() {
        return 11;
    }
}
