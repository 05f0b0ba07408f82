package evdarix.milibrisreader;

/** Told of the loads and format changes of a media source. */
public interface SourceEventListener {
}
