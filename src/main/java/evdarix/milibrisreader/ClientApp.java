package evdarix.milibrisreader;

/**
 * The app instance an in-app messaging fetch is made for: the app id, the installation id and
 * the installation's auth token.
 * Fields are numbered in declaration order.
 */
public final class ClientApp extends FailureCause {
    private static final ClientApp DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private String appId = "";
    private String installationId = "";
    private String installationToken = "";

    static {
        ClientApp instance = new ClientApp();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(ClientApp.class, instance);
    }

    public static ClientApp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public String getAppId() {
        return appId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getInstallationToken() {
        return installationToken;
    }

    public void setAppId(String value) {
        value.getClass();
        this.appId = value;
    }

    public void setInstallationId(String value) {
        value.getClass();
        this.installationId = value;
    }

    public void setInstallationToken(String value) {
        value.getClass();
        this.installationToken = value;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"appId", "installationId", "installationToken"});
            case NEW_MUTABLE_INSTANCE:
                return new ClientApp();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (ClientApp.class) {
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
