package evdarix.milibrisreader;

/** An item a remote service hands back to its callback. */
public interface RemoteItem {
}
