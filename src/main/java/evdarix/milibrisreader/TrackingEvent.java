package evdarix.milibrisreader;

/**
 * A playback or interaction event of a video ad, and where it is reported: a VAST tracking event
 * carries the URL to call and whether it is sent once only. The constants are the events the
 * player reports; they carry no URL.
 */
public final class TrackingEvent {
    public static final TrackingEvent CLICK = new TrackingEvent("click", null, true);
    public static final TrackingEvent TIME_TO_CLICK = new TrackingEvent("timeToClick", null, true);
    public static final TrackingEvent PAUSE = new TrackingEvent("pause", null, false);
    public static final TrackingEvent RESUME = new TrackingEvent("resume", null, false);
    public static final TrackingEvent FIRST_QUARTILE = new TrackingEvent("firstQuartile", null, true);
    public static final TrackingEvent MIDPOINT = new TrackingEvent("midpoint", null, true);
    public static final TrackingEvent THIRD_QUARTILE = new TrackingEvent("thirdQuartile", null, true);
    public static final TrackingEvent COMPLETE = new TrackingEvent("complete", null, true);

    public final String name;
    public final String url;
    public final boolean nonRepeatable;

    public TrackingEvent(String name, String url, boolean nonRepeatable) {
        this.name = name;
        this.url = url;
        this.nonRepeatable = nonRepeatable;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
