package evdarix.milibrisreader;

/** A media period that loads its samples ahead of playback and reports to its callback. */
public interface StreamLoader extends MediaPeriod {
}
