package evdarix.milibrisreader;

/** Converts values of some types to and from their stored text form; a registry holds several. */
public interface Codec {
}
