package evdarix.milibrisreader;

/** The state of a request in flight: its result once there is one, and the logger it reports to. */
public final class RequestState {
    public final AppLogger logger;
    public Object result;

    public RequestState(AppLogger logger) {
        this.logger = logger;
    }
}
