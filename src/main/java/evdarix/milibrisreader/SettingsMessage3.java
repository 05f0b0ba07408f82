/*
 * A message type built around one shared default instance, which the static block registers with
 * FailureCause. Parsing, builder creation and instance creation all go through that default
 * instance or through dynamicMethod, whose operation code chooses what to return. A bit in
 * bitField0 records whether a settings payload was set, while getSettings falls back to the
 * payload's default instance when none was set.
 */
package evdarix.milibrisreader;

public final class SettingsMessage3 extends FailureCause {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    /**
     * Created lazily by dynamicMethod; volatile so that the double-checked lookup sees a fully
     * published parser.
     */
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int count;
    private SettingsPayload settings;

    static {
        SettingsMessage3 defaultInstance = new SettingsMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        FailureCause.registerDefaultInstance(SettingsMessage3.class, defaultInstance);
    }

    public static SettingsMessage3 parseFrom(ByteString bytes, Registry registry) {
        return (SettingsMessage3)parsePartialFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Never returns null: an unset payload is replaced by the payload's default instance.
     */
    public final SettingsPayload getSettings() {
        SettingsPayload current = this.settings;
        SettingsPayload result = current;
        if (current == null) {
            result = SettingsPayload.getDefaultInstance();
        }

        return result;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * The method code is mapped through StringUtils.ordinal. Code 0 returns 1 as a byte, 3 a new
     * empty message, 4 a builder over the default instance, 5 the default instance, and 6 the
     * shared parser.
     */
    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        MessageParser result;
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new RawMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage3();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                MessageParser current = parser;
                // Double-checked locking: the class lock is taken only while no parser exists, and
                // PARSER is read again inside it, so exactly one parser is created and stored.
                if (parser == null) {
                    synchronized (SettingsMessage3.class) {
                        current = PARSER;
                        if (current == null) {
                            result = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = result;
                            current = result;
                        }
                    }

                    result = current;
                    return result;
                }

                result = parser;
                return result;
        }
    }

    public final void setSettings(SettingsPayload settings) {
        this.settings = settings;
        // Bit 0 of bitField0 marks the payload as present; a setter that leaves this bit unset
        // would make the field look absent.
        this.bitField0 |= 1;
    }

    /**
     * Unlike setSettings, this setter updates no presence bit.
     */
    public final void setCount(int count) {
        this.count = count;
    }
}
