package evdarix.milibrisreader;

/** Connection callbacks in the older form clients are still built with; the same calls. */
public interface LegacyConnectionCallbacks extends ConnectionCallbacks {
}
