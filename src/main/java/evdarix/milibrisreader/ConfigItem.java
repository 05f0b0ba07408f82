package evdarix.milibrisreader;

/**
 * One in-app message of the fetched configuration: the triggers that show it and whether it is a
 * test message.
 */
public final class ConfigItem extends FailureCause {
    private static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();
    private static volatile MessageParser PARSER;
    private RepeatedField triggers = ArrayRepeatedField.EMPTY;
    private boolean isTestMessage;

    static {
        FailureCause.registerDefaultInstance(ConfigItem.class, DEFAULT_INSTANCE);
    }

    public final RepeatedField getTriggers() {
        return this.triggers;
    }

    public final boolean isTestMessage() {
        return this.isTestMessage;
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"triggers", "isTestMessage"});
            case 3:
                return new ConfigItem();
            case 4:
                return new BaseFailure(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigItem.class) {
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
}
