package evdarix.milibrisreader;

/** The media data a media source event concerns, handed with it to every event handler. */
public interface EventObserver {
}
