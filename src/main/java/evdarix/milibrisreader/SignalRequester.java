/*
 * Collects its collaborators from a RequesterBuilder and creates its own store and cache. It gates
 * every request and notification on the shared future field. While future is null, requestSignals
 * returns ImmediateResults.EMPTY and the three notify methods do nothing. Once future is set,
 * requestSignals chains a SignalRequestFunction onto it, and each notify method registers a
 * callback wrapped in a CallbackRunner, both on the executor. All four methods synchronize on the
 * instance, so reading future and attaching work to it happen together, without another of these
 * methods running in between.
 */
package evdarix.milibrisreader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class SignalRequester {
    /**
     * This class never assigns future. Until something outside sets it, every method below returns
     * early.
     */
    public ChainableTask future;
    public final SignalStore store;
    public final SignalCache cache;
    public final UrlProvider loader;
    public final AuthProvider listenerSet;
    public final FileProvider network;
    public final SignalLogger logger;
    public final RegistryProvider monitor;

    public final Context context;
    public final Executor executor;
    public final ImageLoadListener config;
    public final PrefsProvider scheduler;
    public final TimerFactory timer;
    public final SdkConfig clock;

    public SignalRequester(final RequesterBuilder requesterBuilder) {
        this.context = requesterBuilder.context;
        this.executor = requesterBuilder.executor;
        // Field names do not match their sources: scheduler holds the builder's prefs provider and
        // clock holds its SDK config.
        this.scheduler = requesterBuilder.prefsProvider;
        this.clock = requesterBuilder.sdkConfig;
        this.config = requesterBuilder.imageLoadListener;
        // Store and cache are new for each requester rather than shared through the builder.
        this.store = new SignalStore();
        this.cache = new SignalCache();
        this.loader = requesterBuilder.urlProvider;
        this.listenerSet = requesterBuilder.authProvider;
        this.network = requesterBuilder.fileProvider;
        this.timer = requesterBuilder.timerFactory;
        this.logger = requesterBuilder.signalLogger;
        this.monitor = requesterBuilder.registryProvider;
    }

    public final synchronized ResultFuture requestSignals(final String s, final JSONObject jsonObject) {
        final ChainableTask future = this.future;
        // The null check happens inside the synchronized method, so future cannot be replaced
        // through these methods between the check and its use.
        if (future == null) {
            return ImmediateResults.EMPTY;
        }
        // The request function gets this requester and the caller's arguments, and runs
        // asynchronously on the executor after future completes. Its own future becomes the
        // returned result.
        return FutureTransforms.transformAsync(future, new SignalRequestFunction(this, s, jsonObject), this.executor);
    }

    public final synchronized void notifyWhenReady(final String s, final SignalListener signalListener) {
        final ListenableTask future = this.future;
        if (future == null) {
            return;
        }
        // The callback binds this requester, the key and the listener, so it can report back when
        // the runner invokes it.
        final ImageLoadListener callback = new ImageLoadListener(17, this, s, signalListener);
        // The runner is given the future as well as the callback and is executed on this
        // requester's executor.
        future.addListener(new CallbackRunner(0, future, callback), this.executor);
    }

    public final synchronized void notifyWhenLoaded(final String s, final SignalListener signalListener) {
        final ListenableTask future = this.future;
        if (future == null) {
            return;
        }
        final SignalLoadedCallback callback = new SignalLoadedCallback(this, s, signalListener);
        future.addListener(new CallbackRunner(0, future, callback), this.executor);
    }

    public final synchronized void notifyWithParams(final Map map) {
        final ListenableTask future = this.future;
        if (future == null) {
            return;
        }
        // The map is passed to the callback as given and is read when the runner fires, not copied
        // here.
        final ParamsCallback callback = new ParamsCallback(this, map);
        future.addListener(new CallbackRunner(0, future, callback), this.executor);
    }
}
