package evdarix.milibrisreader;

/** Details kept with a record of the player view's state. */
public interface RecordDetails {
}
