package evdarix.milibrisreader;

/** Schema of SessionDetails. No file serializes SessionDetails, so no file gives its schema. */
public final class SessionDetailsSerializer implements SchemaSource {
    public static final SessionDetailsSerializer INSTANCE = new SessionDetailsSerializer();

    @Override
    public TypeDescriptor getDescriptor() {
        throw new UnsupportedOperationException("SessionDetails has no schema");
    }

    @Override
    public Object read(ValueDecoder decoder) {
        throw new UnsupportedOperationException("SessionDetails has no schema");
    }

    @Override
    public void write(ValueEncoder encoder, Object value) {
        throw new UnsupportedOperationException("SessionDetails has no schema");
    }
}
