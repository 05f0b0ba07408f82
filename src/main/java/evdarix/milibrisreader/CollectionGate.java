package evdarix.milibrisreader;

/** Tells whether in-app message data may be collected. */
public interface CollectionGate {
    boolean isEnabled();
}
