package evdarix.milibrisreader;

/** Writes a model to its serial form and reads it back. */
public interface KSerializer {
}
