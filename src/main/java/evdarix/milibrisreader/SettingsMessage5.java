/*
 * Message type holding an int value and an optional metadata submessage, built on FailureCause's
 * default-instance scheme. One default instance is created and registered when the class loads.
 * dynamicMethod returns that instance, fresh instances, builders, a lazily created parser or a
 * schema object, depending on the requested operation. getMetadata returns the metadata default
 * instead of null when none is set.
 */
package evdarix.milibrisreader;

public final class SettingsMessage5 extends FailureCause {
    private static final SettingsMessage5 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Bit 0 records that metadata was set through setMetadata.
     */
    private int bitField0_;
    private MetadataMessage metadata;
    private int value_;

    static {
        SettingsMessage5 instance = new SettingsMessage5();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(SettingsMessage5.class, instance);
    }

    @Override
    public final Object dynamicMethod(int intMethod, FailureCause other) {
        // The operation code goes through ordinal; unmatched results, including 1, reach throw
        // null and raise NullPointerException.
        switch (StringUtils.ordinal(intMethod)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new SettingsMessage5();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking on the class with a volatile field creates at most one
                // parser, even under concurrent calls.
                if (parser == null) {
                    synchronized (SettingsMessage5.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final MetadataMessage getMetadata() {
        MetadataMessage current = this.metadata;
        if (current == null) {
            current = MetadataMessage.getDefaultInstance();
        }
        return current;
    }

    public static SettingsMessage5 parseFrom(CodedInput input, Registry registry) {
        // Parses with the default instance as the prototype and the given registry.
        return (SettingsMessage5) FailureCause.parsePartialFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getValue() {
        return this.value_;
    }

    public final void setValue(int value) {
        // Unlike setMetadata, this leaves bitField0_ unchanged.
        this.value_ = value;
    }

    public final void setMetadata(MetadataMessage metadata) {
        this.metadata = metadata;
        this.bitField0_ |= 1;
    }

}
