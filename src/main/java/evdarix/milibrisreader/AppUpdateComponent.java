package evdarix.milibrisreader;

/** The in-app update parts of the app, built from their module. */
public final class AppUpdateComponent {
    public final UpdateManagerProvider managerProvider;

    public AppUpdateComponent(AppUpdateModule module) {
        this.managerProvider = new UpdateManagerProvider(module);
    }
}
