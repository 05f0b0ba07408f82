package evdarix.milibrisreader;

/**
 * The up-to-two listeners of a statistics recorder; events are counted only while one is set.
 */
public final class ListenerSet3 {
    public volatile Object primary;
    public volatile Object secondary;
}
