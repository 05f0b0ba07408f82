package evdarix.milibrisreader;

/** Identifies where a result came from. */
public interface SourceHandle {
}
