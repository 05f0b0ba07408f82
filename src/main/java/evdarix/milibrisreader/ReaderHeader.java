package evdarix.milibrisreader;

/** The header of a signed reader reply; its fields are not read by the app. */
public final class ReaderHeader extends FailureCause {
    private static volatile MessageParser PARSER;
    private static final ReaderHeader DEFAULT_INSTANCE;

    static {
        ReaderHeader readerHeader = new ReaderHeader();
        DEFAULT_INSTANCE = readerHeader;
        FailureCause.registerDefaultInstance(ReaderHeader.class, readerHeader);
    }

    public static ReaderHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ReaderHeader();
            case 4:
                return new BaseFailure(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ReaderHeader.class) {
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
