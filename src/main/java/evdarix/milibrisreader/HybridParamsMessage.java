package evdarix.milibrisreader;

/** The hybrid encryption parameters a public key message carries; read only through its default instance. */
public final class HybridParamsMessage extends GeneratedMessageBase {
    private static final HybridParamsMessage DEFAULT_INSTANCE;

    static {
        HybridParamsMessage params = new HybridParamsMessage();
        DEFAULT_INSTANCE = params;
        GeneratedMessageBase.registerDefaultInstance(HybridParamsMessage.class, params);
    }

    public static HybridParamsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new HybridParamsMessage();
            case 4:
                return new DefaultInstanceParser(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
