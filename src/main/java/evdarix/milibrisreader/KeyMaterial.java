package evdarix.milibrisreader;

/** The serialized material of one key, from which a key manager builds its primitives. */
public abstract class KeyMaterial {
}
