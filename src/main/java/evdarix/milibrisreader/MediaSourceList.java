package evdarix.milibrisreader;

/**
 * The player's playlist of media sources, as its sources' event relays see it: the handler the
 * relays post on (the playback thread) and the listener their load events go to.
 */
public final class MediaSourceList {
    public final Object eventHandler;
    public final MediaSourceEventListener eventListener;

    public MediaSourceList(Object eventHandler, MediaSourceEventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
