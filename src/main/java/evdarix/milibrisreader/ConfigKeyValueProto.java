/*
 * Defines a message type with a key and a value held as byte sequences, a nested ConfigProto and a
 * version number. Instances come from parseFrom, from a builder returned by newBuilder, or from
 * the shared default instance registered in the static initializer. dynamicMethod answers
 * FailureCause's numbered requests in the same pattern as BooleanProtoMessage. Presence is tracked
 * only for config, through bit 1 of bitField0_.
 */
package evdarix.milibrisreader;

public final class ConfigKeyValueProto extends FailureCause {
    private static final ConfigKeyValueProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private ConfigProto config_;
    private int version_;
    private int bitField0_;
    /**
     * Key and value start as ByteSequence.EMPTY and their setters reject null, so getKey and
     * getValue never return null.
     */
    private ByteSequence key_ = ByteSequence.EMPTY;
    private ByteSequence value_ = ByteSequence.EMPTY;

    static {
        ConfigKeyValueProto configKeyValueProto = new ConfigKeyValueProto();
        DEFAULT_INSTANCE = configKeyValueProto;
        FailureCause.registerDefaultInstance(ConfigKeyValueProto.class, configKeyValueProto);
    }

    public static ConfigKeyValueProto parseFrom(ByteSequence data, Registry registry) {
        return (ConfigKeyValueProto) FailureCause.parsePartialFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static ConfigKeyValueBuilder newBuilder() {
        return (ConfigKeyValueBuilder) DEFAULT_INSTANCE.dynamicMethod(NEW_BUILDER, null);
    }

    public static ConfigKeyValueProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParser();
    }

    public final ByteSequence getKey() {
        return this.key_;
    }

    public final ByteSequence getValue() {
        return this.value_;
    }

    public final void setConfig(ConfigProto config) {
        this.config_ = config;
        // Sets bit 1 so the config counts as present; passing null still sets the bit, and
        // getConfig then returns the default instance instead.
        this.bitField0_ |= 1;
    }

    public final void setKey(ByteSequence key) {
        // getClass() forces a NullPointerException on null before the field is changed.
        key.getClass();
        this.key_ = key;
    }

    public final void setValue(LiteralByteSequence value) {
        value.getClass();
        this.value_ = value;
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause generatedMessage) {
        // Same ordinal dispatch as BooleanProtoMessage; here the schema info carries five entries.
        int ordinal = StringUtils.ordinal(i);
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                throw null;
                            }
                            MessageParser messageParser = PARSER;
                            if (messageParser == null) {
                                synchronized (ConfigKeyValueProto.class) {
                                    messageParser = PARSER;
                                    if (messageParser == null) {
                                        messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                        PARSER = messageParser;
                                    }
                                }
                            }
                            return messageParser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ConfigKeyValueBuilder(DEFAULT_INSTANCE);
                }
                return new ConfigKeyValueProto();
            }
            return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ConfigProto getConfig() {
        ConfigProto config = this.config_;
        // A null config is replaced by ConfigProto's default instance, so callers never receive
        // null.
        return config == null ? ConfigProto.getDefaultInstance() : config;
    }
}
