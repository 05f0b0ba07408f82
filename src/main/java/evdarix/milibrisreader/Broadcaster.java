/*
 * Abstract base whose subclasses register and unregister markers and create handlers; each
 * instance owns a PayloadHolder built with 4.
 */
package evdarix.milibrisreader;

public abstract class Broadcaster {
    public final PayloadHolder buffer;

    public Broadcaster() {
        this.buffer = new PayloadHolder(4);
    }

    public abstract void register(EmptyMarker marker);

    public abstract BroadcastHandler createHandler();

    public abstract void unregister(EmptyMarker marker);
}
