package evdarix.milibrisreader;

/** A model event that can describe itself as a log record. */
public interface ModelInfo {
    ImmutableMapBuilder getRecord();
}
