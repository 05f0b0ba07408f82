/*
 * Protobuf-style message that holds optional metadata and a list of items. A default instance is
 * built and registered at class load; parseFrom decodes bytes against it, and dynamicMethod
 * answers the runtime's requests by ordinal, including a lazily built shared parser.
 */
package evdarix.milibrisreader;

import java.util.List;

public final class ReaderProto extends FailureCause {
    /**
     * Built once on demand; volatile lets the double-checked lock in dynamicMethod publish the
     * finished parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private static final ReaderProto DEFAULT_INSTANCE;
    private int bitField;
    private MetadataProto metadata;
    private ReadableMarker items = MarkerList.EMPTY;

    static {
        ReaderProto readerProto = new ReaderProto();
        DEFAULT_INSTANCE = readerProto;
        FailureCause.registerDefaultInstance(ReaderProto.class, readerProto);
    }

    public static ReaderProto parseFrom(byte[] bArr, Registry registry) throws ProtoParseException {
        FailureCause parsed = FailureCause.parsePartialFrom(DEFAULT_INSTANCE, bArr, bArr.length, registry);
        // The result is returned only after checkInitialized has run on the partially parsed
        // message.
        FailureCause.checkInitialized(parsed);
        return (ReaderProto) parsed;
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause failureCause) {
        // Ordinal 0 returns byte 1, 2 a RawMessage, 3 a new message, 4 a builder, 5 the default
        // instance and 6 the parser; 1 and unknown ordinals throw NullPointerException.
        switch (StringUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ReaderProto();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ReaderProto.class) {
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

    /**
     * Unset metadata reads as MetadataProto's default instance.
     */
    public final MetadataProto getMetadata() {
        MetadataProto metadataProto = this.metadata;
        return metadataProto == null ? MetadataProto.getDefaultInstance() : metadataProto;
    }

    /**
     * Returns the field itself, which starts as MarkerList.EMPTY.
     */
    public final List getItems() {
        return this.items;
    }
}
