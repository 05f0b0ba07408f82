package evdarix.milibrisreader;

/** What a finished load carried (its data type, track and format), as reported to load listeners. */
public interface NativeOption {
}
