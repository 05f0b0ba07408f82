package evdarix.milibrisreader;

/** The lifecycle moments of the app's process that the measurement clients react to. */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
