package evdarix.milibrisreader;

/** The value of a serializable map entry. */
public interface EntryValue {
}
