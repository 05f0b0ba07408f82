package evdarix.milibrisreader;

/** A pooled list entry: its value and the entry after it, cleared when it goes back to the pool. */
public final class RecycledEntry {
    public Object value;
    public RecycledEntry next;
}
