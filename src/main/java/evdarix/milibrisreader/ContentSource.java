package evdarix.milibrisreader;

/**
 * Source of the content a reader component shows.
 */
public interface ContentSource {
}
