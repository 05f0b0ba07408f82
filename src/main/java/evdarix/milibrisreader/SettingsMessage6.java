/*
 * Message type built on FailureCause that holds a presence bit field, an int schema version, a
 * text label and an entries list. The static block creates the shared default instance and
 * registers it with FailureCause before dynamicMethod can return it. dynamicMethod answers
 * requests by ordinal, and newBuilder casts the default instance's builder to
 * WrappedSourceException.
 */
package evdarix.milibrisreader;

public final class SettingsMessage6 extends FailureCause {
    private static final SettingsMessage6 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int schemaVersion;
    private String label = "";
    private ReadableMarker entries = MarkerList.EMPTY;

    static {
        SettingsMessage6 dataMessage6 = new SettingsMessage6();
        DEFAULT_INSTANCE = dataMessage6;
        FailureCause.registerDefaultInstance(SettingsMessage6.class, dataMessage6);
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause message) {
        switch (StringUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new SettingsMessage6();
            case 4:
                return new WrappedSourceException(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile and is re-read inside the lock, so
                // concurrent first calls create a single parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SettingsMessage6.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any other ordinal, including 1, reaches throw null, which raises
                // NullPointerException.
                throw null;
        }
    }

    public final void setSchemaVersion(int i) {
        // Bit 0 of bitField records that schemaVersion was set, even when the value is 0.
        this.bitField |= 1;
        this.schemaVersion = i;
    }

    public static WrappedSourceException newBuilder() {
        return (WrappedSourceException) DEFAULT_INSTANCE.createBuilder();
    }
}
