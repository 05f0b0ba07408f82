package evdarix.milibrisreader;

/**
 * Who sends the media events of an ad measurement session.
 */
public enum MediaEventsOwner {
    NONE
}
