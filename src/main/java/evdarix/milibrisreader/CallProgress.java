package evdarix.milibrisreader;

/** The progress of a call a listener starts loading for. */
public interface CallProgress {
}
