package evdarix.milibrisreader;

/** Settings of the stored event queue; a set retention makes old entries be sent early. */
public final class QueueSettings {
    public Object retention;
}
