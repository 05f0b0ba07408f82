/*
 * A message class in the same generated-message style with a single string field that starts
 * empty. Its dynamicMethod switches on i - 1 directly and returns the default instance, a
 * BaseFailure builder, a new instance, raw message info or the byte 1, with no parser case.
 */
package evdarix.milibrisreader;

public final class ProtoStringMessage extends FailureCause {
    private static final ProtoStringMessage DEFAULT_INSTANCE;
    private int bitField;
    private String name_ = "";

    static {
        final ProtoStringMessage stringValue = new ProtoStringMessage();
        DEFAULT_INSTANCE = stringValue;
        registerDefaultInstance(ProtoStringMessage.class, stringValue);
    }

    @Override
    public final Object dynamicMethod(final int i, final FailureCause p1) {
        // Cases are i - 1, so i = 6 returns the default instance and i = 3 builds the raw message
        // info.
        switch (i - 1) {
            case 5:
                return ProtoStringMessage.DEFAULT_INSTANCE;
            case 4:
                return new BaseFailure(ProtoStringMessage.DEFAULT_INSTANCE);
            case 3:
                return new ProtoStringMessage();
            case 2:
                final Object[] objects = { "", "" };
                final String info = "";
                final ProtoStringMessage defaultInstance = ProtoStringMessage.DEFAULT_INSTANCE;
                return new RawMessage(defaultInstance, info, objects);
            case 0:
                return (byte) 1;
        }
        // i = 2, i = 7 and any other unmatched value throw a NullPointerException.
        throw null;
    }
}
