/*
 * Holds four byte-string keys, each EMPTY until set, with setters recording presence in bits 1, 2,
 * 4 and 8. One default instance, built and registered when the class loads, is the base for
 * parseFrom and newBuilder. dynamicMethod dispatches on a method ordinal to return the schema
 * description, a new instance, a builder, the default instance or the shared parser. parseFrom
 * parses the whole array and then checks initialization, so an incomplete message is rejected
 * rather than returned.
 */
package evdarix.milibrisreader;

public final class SettingsMessage7 extends FailureCause {

    private static final SettingsMessage7 DEFAULT_INSTANCE;

    /**
     * Getters never read these bits, so an unset key and one set to EMPTY read the same; only the
     * bits tell them apart.
     */
    private int presenceBits;
    private ImmutableBytes primaryKey;
    private ImmutableBytes secondaryKey;
    private ImmutableBytes tertiaryKey;
    private ImmutableBytes quaternaryKey;

    public SettingsMessage7() {
        LiteralBytes empty = ImmutableBytes.EMPTY;
        primaryKey = empty;
        secondaryKey = empty;
        tertiaryKey = empty;
        quaternaryKey = empty;
    }

    public static SettingsMessage7 parseFrom(byte[] data, Registry extensionRegistry) throws InvalidMessageException {
        SettingsMessage7 result = (SettingsMessage7) FailureCause.parsePartialFrom(DEFAULT_INSTANCE, data, data.length,
                extensionRegistry);
        FailureCause.checkInitialized(result);
        return result;
    }

    public static SettingsMessage7Builder newBuilder() {
        return (SettingsMessage7Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ImmutableBytes getPrimaryKey() {
        return primaryKey;
    }

    public final ImmutableBytes getSecondaryKey() {
        return secondaryKey;
    }

    public final ImmutableBytes getTertiaryKey() {
        return tertiaryKey;
    }

    public final ImmutableBytes getQuaternaryKey() {
        return quaternaryKey;
    }

    public final void setPrimaryKey(ImmutableBytes value) {
        // A null value throws here, before the presence bit or field changes.
        value.getClass();
        // Bits accumulate: setting the primary and tertiary keys leaves presenceBits at 1 | 4 = 5.
        presenceBits |= 1;
        primaryKey = value;
    }

    public final void setSecondaryKey(ImmutableBytes value) {
        value.getClass();
        presenceBits |= 2;
        secondaryKey = value;
    }

    public final void setTertiaryKey(ImmutableBytes value) {
        value.getClass();
        presenceBits |= 4;
        tertiaryKey = value;
    }

    public final void setQuaternaryKey(ImmutableBytes value) {
        value.getClass();
        presenceBits |= 8;
        quaternaryKey = value;
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause argument) {
        // Ordinal 0 returns 1 from the end of the method; ordinals 1 and 7 or more fall to the
        // default branch and throw NullPointerException.
        switch (StringUtils.ordinal(method)) {
            case 0:
                break;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new SettingsMessage7();
            case 4:
                return new SettingsMessage7Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: PARSER is volatile, so once one thread publishes the
                // parser, others reuse it without locking.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage7.class) {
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
        return (byte) 1;
    }

    private static volatile MessageParser PARSER;

    static {
        // Runs when the class loads, so DEFAULT_INSTANCE exists before parseFrom, newBuilder or
        // dynamicMethod can read it.
        SettingsMessage7 settingsMessage7 = new SettingsMessage7();
        DEFAULT_INSTANCE = settingsMessage7;
        FailureCause.registerDefaultInstance(SettingsMessage7.class, settingsMessage7);
    }
}
