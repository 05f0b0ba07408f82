package evdarix.milibrisreader;

/** Reads what the JSON mapping needs to know about a class. */
public interface ClassAccessor {
}
