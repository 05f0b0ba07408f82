package evdarix.milibrisreader;

/** A {@link ProtobufField} property built in code, giving a field descriptor its tag number. */
public final class ProtobufFieldTag extends ProtobufTag {
    public ProtobufFieldTag(int tag) {
        super(tag);
    }
}
