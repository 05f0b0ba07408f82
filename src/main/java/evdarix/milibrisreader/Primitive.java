package evdarix.milibrisreader;

/** A primitive built by a key factory from a key's bytes and version. */
public interface Primitive {
}
