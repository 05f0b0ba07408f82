package evdarix.milibrisreader;

/** A holder of in-app messaging state that the campaign fetch chain updates with each response. */
public interface Store {
}
