package evdarix.milibrisreader;

/** What a session's secondary tracker follows. */
public interface TrackingTarget {
    Object value();
}
