/*
 * Message class in the generated protocol-buffer style that holds retry timing values. One default
 * instance is created and registered when the class loads, and invokeMethod answers the runtime's
 * numbered requests with an initialization flag, schema info, a new instance, a builder or that
 * default.
 */
package evdarix.milibrisreader;

public final class RetryConfig extends ProtoMessageBase
        implements
        ProtoMessageView {
    private int bitField;
    private float ratio;
    private float offset;
    private int timeoutMillis;
    private int delayMillis;
    private float sensitivity;
    private float scale;

    public RetryConfig() {
        ratio = 0.0F;
        offset = 0.0F;
        // The raw timeout defaults to 15000, but callers only see it through getTimeoutMillis,
        // which maps it first.
        timeoutMillis = 15000;
        delayMillis = 0;
        sensitivity = 0.0F;
        scale = 0.0F;
    }

    @Override
    public final Object invokeMethod(int i, ProtoMessageBase obj) {
        // The switch is on i - 1, so request 1 reaches case 0; request 2 (case 1) and any request
        // above 6 fall through to null.
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objArr = new Object[9];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = EnumVerifiers.firstVerifier;
                objArr[6] = "";
                objArr[7] = EnumVerifiers.secondVerifier;
                objArr[8] = "";

                return new RawSchemaInfo(defaultInstance, "", objArr);

            case 3:
                return new RetryConfig();

            case 4:
                return new ProtoBuilder(8, defaultInstance);

            case 5:
                return defaultInstance;

            default:
                return null;
        }
    }

    private static final RetryConfig defaultInstance;

    public final float getRatio() {
        return this.ratio;
    }

    public final float getOffset() {
        return this.offset;
    }

    /**
     * The stored value is mapped through EnumCodes.toCode, and a mapped result of 0 is replaced by
     * 15001, so this getter never returns 0.
     */
    public final int getTimeoutMillis() {
        int i = EnumCodes.toCode(this.timeoutMillis);
        if (i == 0) {
            return 15001;
        }
        return i;
    }

    static {
        // The static block comes after the field declaration, so defaultInstance is set before
        // invokeMethod can return it.
        RetryConfig retryConfig = new RetryConfig();
        defaultInstance = retryConfig;
        ProtoMessageBase.registerDefaultInstance(RetryConfig.class, retryConfig);
    }
}
