package evdarix.milibrisreader;

/**
 * Signals about the client sent with an in-app messaging fetch: app version, platform version,
 * language and time zone.
 * Fields are numbered in declaration order.
 */
public final class ClientSignals extends FailureCause {
    private static final ClientSignals DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private String appVersion = "";
    private String platformVersion = "";
    private String languageCode = "";
    private String timeZone = "";

    static {
        ClientSignals instance = new ClientSignals();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(ClientSignals.class, instance);
    }

    public static ClientSignals getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setAppVersion(String value) {
        value.getClass();
        this.appVersion = value;
    }

    public void setPlatformVersion(String value) {
        value.getClass();
        this.platformVersion = value;
    }

    public void setLanguageCode(String value) {
        value.getClass();
        this.languageCode = value;
    }

    public void setTimeZone(String value) {
        value.getClass();
        this.timeZone = value;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new ClientSignals();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (ClientSignals.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
