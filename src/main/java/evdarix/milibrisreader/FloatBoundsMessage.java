/*
 * Protocol-buffer lite message holding a flags word and four floats, with one shared default
 * instance registered with GeneratedMessageLite when the class loads.
 */
package evdarix.milibrisreader;

public final class FloatBoundsMessage extends GeneratedMessageLite implements MessageOrBuilder {
    private static final FloatBoundsMessage DEFAULT_INSTANCE = new FloatBoundsMessage();

    private int flags;
    private float left;
    private float top;
    private float right;
    private float bottom;

    @Override
    public final Object invokeMethod(int methodToInvoke, GeneratedMessageLite other) {
        // The selector is shifted down by one: 1 returns the byte 1, 3 a RawMessage over the
        // default instance, 4 a new empty message, 5 a ViewerOptions1 bound to the default
        // instance, and 6 the default instance; any other value gives null.
        switch(methodToInvoke - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new RawMessage(FloatBoundsMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            }
            case 3: {
                return new FloatBoundsMessage();
            }
            case 4: {
                return new ViewerOptions1(7, FloatBoundsMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return FloatBoundsMessage.DEFAULT_INSTANCE;
            }
        }

        return null;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(FloatBoundsMessage.class, DEFAULT_INSTANCE);
    }
}
