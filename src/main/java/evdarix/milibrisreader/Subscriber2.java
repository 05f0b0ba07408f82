package evdarix.milibrisreader;

/**
 * A subscriber to a sync: it is activated when the sync ends and then given the event its stream
 * kept for it.
 */
public abstract class Subscriber2 {
    public AppEventDispatcher stream;
    public Object streamKey;
    public Object streamRef;

    public abstract void setActive(boolean active);
}
