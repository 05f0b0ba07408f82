package evdarix.milibrisreader;

/**
 * Table of the samples of one track: where they lie and when they play.
 */
public interface SampleStreamInfo {
}
