package evdarix.milibrisreader;

/** Markers of the lock-free linked lists: {@link #CLOSED} stands as the next link of a closed list's last node. */
public final class Sentinel {
    public static final NamedSymbol CLOSED = new NamedSymbol("CLOSED", 2);

    private Sentinel() {
    }
}
