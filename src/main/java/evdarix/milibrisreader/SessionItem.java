package evdarix.milibrisreader;

/** One item of a playback session. */
public interface SessionItem {
}
