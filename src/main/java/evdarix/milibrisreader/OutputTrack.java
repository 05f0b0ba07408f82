package evdarix.milibrisreader;

/**
 * A track decoded samples are written to.
 */
public interface OutputTrack {
}
