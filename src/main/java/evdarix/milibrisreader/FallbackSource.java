package evdarix.milibrisreader;

/**
 * The secondary source a supplier falls back on when its primary source gives nothing.
 */
public interface FallbackSource {
}
