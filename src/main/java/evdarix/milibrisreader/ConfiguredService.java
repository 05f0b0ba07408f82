package evdarix.milibrisreader;

import android.content.Context;

/** A service bound to its context, backend, settings and the runner its work is queued on. */
public final class ConfiguredService {
    public final Context context;
    public final ServiceBackend backend;
    public final SdkConfig config;
    public final TaskRunner runner;

    public ConfiguredService(Context context, ServiceBackend backend, SdkConfig config, TaskRunner runner) {
        this.context = context;
        this.backend = backend;
        this.config = config;
        this.runner = runner;
    }
}
