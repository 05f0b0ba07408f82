package evdarix.milibrisreader;

/**
 * An immutable byte sequence of a protocol-buffer field, whose length counts in the field's size.
 */
public abstract class ProtoByteString {
    public abstract int size();
}
