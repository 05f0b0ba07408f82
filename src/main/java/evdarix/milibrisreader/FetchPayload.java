package evdarix.milibrisreader;

/** The payload of a signed fetch result: the reply's header and the items it carried. */
public final class FetchPayload extends FailureCause {
    private static volatile MessageParser PARSER;
    private static final FetchPayload DEFAULT_INSTANCE;
    private int bitField;
    private ReaderHeader header;
    private ProtoList items;

    static {
        FetchPayload fetchPayload = new FetchPayload();
        DEFAULT_INSTANCE = fetchPayload;
        FailureCause.registerDefaultInstance(FetchPayload.class, fetchPayload);
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public final void setHeader(ReaderHeader header) {
        header.getClass();
        this.header = header;
        this.bitField |= 1;
    }

    public final void setItems(ProtoList items) {
        this.items = items;
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause failureCause) {
        switch (StringUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new FetchPayload();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (FetchPayload.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }
}
