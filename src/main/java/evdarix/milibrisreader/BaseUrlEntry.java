package evdarix.milibrisreader;

/**
 * A base URL of an adaptive-streaming manifest, with the service location it belongs to and the
 * priority and weight used to choose between equivalent locations.
 */
public final class BaseUrlEntry {
    public final String url;
    public final String serviceLocation;
    public final int priority;
    public final int weight;

    public BaseUrlEntry(String url, String serviceLocation, int priority, int weight) {
        this.url = url;
        this.serviceLocation = serviceLocation;
        this.priority = priority;
        this.weight = weight;
    }
}
