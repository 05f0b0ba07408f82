package evdarix.milibrisreader;

/** A callback a view holder hands its events to. */
public interface ViewHolderCallback {
}
