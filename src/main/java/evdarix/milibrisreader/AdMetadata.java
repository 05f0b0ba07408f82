package evdarix.milibrisreader;

/** Metadata an ad reports while it is shown. */
public interface AdMetadata {
}
