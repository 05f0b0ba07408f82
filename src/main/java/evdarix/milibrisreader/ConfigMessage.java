/*
 * Holds a message with an optional SettingsMessage6 config, whose presence is marked by bit 0 of
 * bitField0, and a repeated list of ConfigItem. dynamicMethod answers requests picked by
 * StringUtils.ordinal, returning new instances, builders, the shared DEFAULT_INSTANCE or a lazily
 * built parser.
 */
package evdarix.milibrisreader;

public final class ConfigMessage extends FailureCause {
    private static volatile MessageParser PARSER;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int bitField0;
    private SettingsMessage6 config;
    private RepeatedField items = ArrayRepeatedField.EMPTY;

    static {
        FailureCause.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setConfig(SettingsMessage6 config) {
        // Throws NullPointerException on a null argument before any field changes.
        config.getClass();
        this.config = config;
        this.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ConfigItem.class, ""};
                return new ConfigDescriptors(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER builds at most one parser and
                // returns it on every later call.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinal 1 and any ordinal outside 0 to 6 end in a NullPointerException from
                // throwing null.
                throw null;
        }
    }

    public final void addItems(ConfigItem item) {
        RepeatedField items = this.items;
        // A frozen list is replaced by a mutable copy of twice its size.
        if (!((BaseRepeatedField) items).mutable) {
            int size = items.size();
            // A list of size 4 becomes a copy with capacity 8, kept in the field so later adds use
            // it directly.
            items = items.copyWithCapacity(size + size);
            this.items = items;
        }
        items.add(item);
    }
}
