/*
 * Ad loader that passes all of its collaborators to BaseAdLoader unchanged and also keeps the load
 * callback, so that notifyReady can report PlayerState.READY to it.
 */
package evdarix.milibrisreader;

public final class AdLoaderImpl extends BaseAdLoader {
    /**
     * Same callback that was handed to the superclass, kept here for notifyReady.
     */
    public final LoadCallback callback;

    public AdLoaderImpl(AnalyticsProvider analyticsProvider, ThreadProvider threadProvider, CacheProvider cacheProvider, NetworkProvider networkProvider, ClockProvider clockProvider, ContextProvider contextProvider, AppEventListener sessionProvider2, SetView setView, ConfigProvider configProvider, ExecutorProvider executorProvider, LoadCallback loadCallback) {
        super(analyticsProvider, threadProvider, cacheProvider, networkProvider, clockProvider, contextProvider, sessionProvider2, setView, configProvider, executorProvider, loadCallback);
        this.callback = loadCallback;
    }

    @Override
    public final void notifyReady() {
        this.callback.update(PlayerState.READY);
    }
}
