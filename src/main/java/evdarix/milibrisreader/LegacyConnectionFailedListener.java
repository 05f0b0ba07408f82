package evdarix.milibrisreader;

/** Connection failure listener in the older form clients are still built with; the same call. */
public interface LegacyConnectionFailedListener extends ConnectionFailedListener {
}
