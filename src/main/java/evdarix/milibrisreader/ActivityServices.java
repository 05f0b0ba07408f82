package evdarix.milibrisreader;

/**
 * The services an activity's screens use: the current service registry, a weak reference to the
 * activity, the activity's defaults and the app-wide state.
 */
public final class ActivityServices {
    public final ServiceRegistry registry;
    public final ActivityRef activity;
    public final Object defaults;
    public final Object globalState;

    public ActivityServices(ServiceRegistry registry, ActivityRef activity, Object defaults, Object globalState) {
        this.registry = registry;
        this.activity = activity;
        this.defaults = defaults;
        this.globalState = globalState;
    }
}
