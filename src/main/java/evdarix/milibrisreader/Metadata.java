package evdarix.milibrisreader;

/** Metadata carried beside a result context or a response. */
public interface Metadata {
}
