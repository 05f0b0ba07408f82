package evdarix.milibrisreader;

import com.cyratra.android.global_components.diag.gueh.exception.TBLGlobalUncaughtExceptionHandler;

/**
 * Applies the recommendation SDK's configuration once it is loaded (kind 16): whether the global
 * exception handler is installed, whether events are reported and how many may wait in the queue.
 */
public final class ConfigCallback implements PreloadListener {
    public final ConfigManager configManager;
    public final TBLGlobalUncaughtExceptionHandler exceptionHandler;
    public final EventsManager eventsManager;
    public final int kind;
    public final boolean fromCache;

    public ConfigCallback(ConfigManager configManager, TBLGlobalUncaughtExceptionHandler exceptionHandler,
                          EventsManager eventsManager, int kind, boolean fromCache) {
        this.configManager = configManager;
        this.exceptionHandler = exceptionHandler;
        this.eventsManager = eventsManager;
        this.kind = kind;
        this.fromCache = fromCache;
    }

    @Override
    public void onConfigReady() {
        TBLGlobalUncaughtExceptionHandler handler = exceptionHandler;
        if (handler != null) {
            boolean enabled = configManager.getBoolean(null, "setGUEH", handler.e);
            if (enabled && !handler.e) {
                handler.b();
            } else if (!enabled && handler.e) {
                Thread.setDefaultUncaughtExceptionHandler(handler.b);
                handler.e = false;
            }
        }
        if (eventsManager != null) {
            boolean isEnabled = configManager.getBoolean(null, "eventsManagerEnable", eventsManager.isEnabled);
            int queueSize = configManager.getInt(EventsQueue.maxQueueSize, "eventsManagerMaxQueue");
            synchronized (eventsManager) {
                eventsManager.isEnabled = isEnabled;
                EventsQueue.maxQueueSize = queueSize;
            }
        }
    }
}
