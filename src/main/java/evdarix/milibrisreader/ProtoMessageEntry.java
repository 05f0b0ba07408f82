/*
 * Protobuf-lite style message with a name and an optional child. A single default instance is
 * built and registered when the class loads. Parsing, builders and the parser all start from that
 * instance. dynamicMethod dispatches the generic operations by index, and presence of the child is
 * tracked in bitField0.
 */
package evdarix.milibrisreader;

public final class ProtoMessageEntry extends FailureCause {

    private static final ProtoMessageEntry DEFAULT_INSTANCE;
    /**
     * volatile so that a parser published by one thread in dynamicMethod is fully visible to other
     * threads reading it without the lock.
     */
    private static volatile MessageParser PARSER;
    private ProtoChild child;
    /**
     * Bit 0x1 is set once a child has been assigned.
     */
    private int bitField0;
    private String name;

    static {
        final ProtoMessageEntry defaultInstance = new ProtoMessageEntry();
        DEFAULT_INSTANCE = defaultInstance;
        FailureCause.registerDefaultInstance(ProtoMessageEntry.class, defaultInstance);
    }

    public ProtoMessageEntry() {
        super();
        this.name = "";
    }

    /**
     * Parses by delegating to parsePartialFrom with the default instance as the prototype.
     */
    public static ProtoMessageEntry parseFrom(final ByteSequence proto, final Registry registry) {
        return (ProtoMessageEntry) FailureCause.parsePartialFrom(ProtoMessageEntry.DEFAULT_INSTANCE, proto, registry);
    }

    public static ProtoMessageEntryBuilder newBuilder() {
        return (ProtoMessageEntryBuilder) ProtoMessageEntry.DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessageEntry getDefaultInstance() {
        return ProtoMessageEntry.DEFAULT_INSTANCE;
    }

    public final void setName(final String value) {
        // getClass() forces a NullPointerException on null, so name is never null.
        value.getClass();
        this.name = value;
    }

    public final void setChild(final ProtoChild value) {
        value.getClass();
        this.child = value;
        // Marks the child as present; setName touches no bit.
        this.bitField0 |= 0x1;
    }

    @Override
    public final Object dynamicMethod(final int method, final FailureCause other) {
        // StringUtils.ordinal maps method to a case index. An index with no case here, such as 1,
        // reaches throw null, which raises a NullPointerException.
        switch (StringUtils.ordinal(method)) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                final Object[] objectInfoFields = {"", "", ""};
                return new MessageInfoData(ProtoMessageEntry.DEFAULT_INSTANCE, "", objectInfoFields);
            }
            case 3 -> {
                return new ProtoMessageEntry();
            }
            case 4 -> {
                return new ProtoMessageEntryBuilder(ProtoMessageEntry.DEFAULT_INSTANCE);
            }
            case 5 -> {
                return ProtoMessageEntry.DEFAULT_INSTANCE;
            }
            case 6 -> {
                // Double-checked locking: the parser is created at most once, and later calls skip
                // the lock.
                var parser = ProtoMessageEntry.PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageEntry.class) {
                        parser = ProtoMessageEntry.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(ProtoMessageEntry.DEFAULT_INSTANCE);
                            ProtoMessageEntry.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw null;
    }

    public final String getName() {
        return this.name;
    }

    public final ProtoChild getChild() {
        final ProtoChild child = this.child;
        // Never returns null; an unset child reads as ProtoChild's default instance.
        return (child == null) ? ProtoChild.getDefaultInstance() : child;
    }
}
