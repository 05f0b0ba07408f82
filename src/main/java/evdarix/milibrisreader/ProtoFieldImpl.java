package evdarix.milibrisreader;

/** A {@link ProtoField} property built in code: the field's tag, with the default int encoding. */
public final class ProtoFieldImpl extends ProtoFieldTag {
    public ProtoFieldImpl(int tag) {
        super(tag);
    }
}
