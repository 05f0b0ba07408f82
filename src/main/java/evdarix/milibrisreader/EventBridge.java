package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

/**
 * The link between the recommendation widgets and a monitoring tool: once a tool has attached its
 * logger, the widgets report their clicks and network calls to it and log at full detail; with
 * none attached, nothing is reported.
 */
public final class EventBridge {
    public Object listener;
    public MonitorEventLogger eventLogger;
    public Context context;
    public Bundle settings;

    public EventBridge() {
    }

    /** Keeps the application context and the settings the monitor was started with. */
    public void initialize(Context context, Bundle settings) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.settings = settings;
    }

    public boolean isMonitorEnabled() {
        return this.eventLogger != null;
    }

    public boolean isActive() {
        return this.listener != null && this.eventLogger != null;
    }
}
