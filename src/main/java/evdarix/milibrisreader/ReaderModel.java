package evdarix.milibrisreader;

/**
 * The reader's data model as held by a ModelHolder.
 */
public interface ReaderModel {
}
