package evdarix.milibrisreader;

/** Reads JSON values one token at a time. */
public interface JsonValueReader {
}
