package evdarix.milibrisreader;

/** The metadata message of a reader proto: the reply's header and its signature. */
public final class MetadataProto extends FailureCause {
    private static volatile MessageParser PARSER;
    private static final MetadataProto DEFAULT_INSTANCE;
    private int bitField;
    private ReaderHeader header;
    private ByteSequence signature = ByteSequence.EMPTY;

    static {
        MetadataProto metadataProto = new MetadataProto();
        DEFAULT_INSTANCE = metadataProto;
        FailureCause.registerDefaultInstance(MetadataProto.class, metadataProto);
    }

    public static MetadataProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasHeader() {
        return this.header != null;
    }

    public final ReaderHeader getHeader() {
        ReaderHeader readerHeader = this.header;
        return readerHeader == null ? ReaderHeader.getDefaultInstance() : readerHeader;
    }

    public final boolean hasSignature() {
        return (this.bitField & 1) != 0;
    }

    public final ByteSequence getSignature() {
        return this.signature;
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
                return new MetadataProto();
            case 4:
                return new BaseFailure(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (MetadataProto.class) {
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
