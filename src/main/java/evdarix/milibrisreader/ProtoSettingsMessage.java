/*
 * A message class in the generated-message style built on FailureCause, with a count and a level
 * field and two status constants. A single default instance is created and registered when the
 * class loads. dynamicMethod answers framework requests keyed by StringUtils.ordinal(i): the
 * lazily built shared parser, the default instance, a builder, a new empty instance, the raw
 * message info, or the constant byte 1.
 */
package evdarix.milibrisreader;

public final class ProtoSettingsMessage extends FailureCause {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_INACTIVE = 2;
    private int bitField;
    private int count_;
    private int level_;

    static {
        final ProtoSettingsMessage edsConfig = new ProtoSettingsMessage();
        DEFAULT_INSTANCE = edsConfig;
        // Registration happens in the static initializer, before any dynamicMethod call can ask
        // for the default instance.
        registerDefaultInstance(ProtoSettingsMessage.class, edsConfig);
    }

    @Override
    public final Object dynamicMethod(final int i, final FailureCause generatedMessageLite) {
        switch (StringUtils.ordinal(i)) {
            case 6:
                // Parser is created lazily with double-checked locking
                if (ProtoSettingsMessage.PARSER != null) {
                    return ProtoSettingsMessage.PARSER;
                }
                synchronized (ProtoSettingsMessage.class) {
                    // The second check under the class lock keeps two threads from each creating a
                    // parser; PARSER is volatile, so the unlocked first read sees a fully built
                    // parser.
                    if (ProtoSettingsMessage.PARSER != null) {
                        return ProtoSettingsMessage.PARSER;
                    }
                    final MessageParser messageParser = new DefaultInstanceParser(ProtoSettingsMessage.DEFAULT_INSTANCE);
                    ProtoSettingsMessage.PARSER = messageParser;
                    return messageParser;
                }
            case 5:
                return ProtoSettingsMessage.DEFAULT_INSTANCE;
            case 4:
                return new ProtoBuilder(ProtoSettingsMessage.DEFAULT_INSTANCE);
            case 3:
                return new ProtoSettingsMessage();
            case 2:
                final Object[] objects = { "", "", "" };
                final String info = "";
                final ProtoSettingsMessage defaultInstance = ProtoSettingsMessage.DEFAULT_INSTANCE;
                // The message info is built against the shared default instance.
                return new RawMessage(defaultInstance, info, objects);
            case 0:
                return (byte) 1;
            default:
                // Ordinals 1 and any value above 6 throw a NullPointerException through throw
                // null.
                throw null;
        }
    }
}
