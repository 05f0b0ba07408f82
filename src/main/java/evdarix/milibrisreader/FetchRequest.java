package evdarix.milibrisreader;

/**
 * The request for in-app messaging campaigns: the project number, the impressions already
 * recorded, the client signals and app, and the time after which a cached answer expires.
 */
public final class FetchRequest extends FailureCause {
    private static final FetchRequest DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private String projectNumber = "";
    private ImpressionList impressions;
    private ClientSignals clientSignals;
    private ClientApp clientApp;
    private long expiration;

    static {
        FetchRequest instance = new FetchRequest();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(FetchRequest.class, instance);
    }

    public static FetchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public ImpressionList getImpressions() {
        return impressions;
    }

    public ClientSignals getClientSignals() {
        return clientSignals;
    }

    public ClientApp getClientApp() {
        return clientApp;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setProjectNumber(String value) {
        value.getClass();
        this.projectNumber = value;
    }

    public void setImpressions(ImpressionList value) {
        value.getClass();
        this.impressions = value;
    }

    public void setClientSignals(ClientSignals value) {
        value.getClass();
        this.clientSignals = value;
    }

    public void setClientApp(ClientApp value) {
        value.getClass();
        this.clientApp = value;
    }

    public void setExpiration(long value) {
        this.expiration = value;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new FetchRequest();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (FetchRequest.class) {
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
