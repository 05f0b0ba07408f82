package evdarix.milibrisreader;

/** Makes the in-app update manager once, and hands out that one. */
public final class UpdateManagerProvider {
    private final AppUpdateModule module;
    private AppUpdateManagerImpl manager;

    public UpdateManagerProvider(AppUpdateModule module) {
        this.module = module;
    }

    public synchronized Object get() {
        if (manager == null) {
            manager = new AppUpdateManagerImpl(module.context);
        }
        return manager;
    }
}
