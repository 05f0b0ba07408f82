/*
 * A message type holding two ints, with a default instance registered with FailureCause at class
 * load. newBuilder and parseFrom both start from that default. dynamicMethod answers the base
 * class's requests by ordinal with a flag, a RawMessage, a fresh instance, a builder, the default
 * or a shared parser.
 */
package evdarix.milibrisreader;

public final class SettingsMessage8 extends FailureCause {
    private static final SettingsMessage8 DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int major_;
    private int minor_;

    static {
        SettingsMessage8 settingsMessage8 = new SettingsMessage8();
        DEFAULT_INSTANCE = settingsMessage8;
        FailureCause.registerDefaultInstance(SettingsMessage8.class, settingsMessage8);
    }

    public static SettingsMessage8Builder newBuilder() {
        return (SettingsMessage8Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage8 parseFrom(InputSource input, ExtensionRegistry extensionLookup) {
        return (SettingsMessage8) FailureCause.parsePartialFrom(DEFAULT_INSTANCE, input, extensionLookup);
    }

    /**
     * Only major has a setter here; in this class's code minor is only read and stays at its field
     * default of 0.
     */
    public final void setMajor(int i) {
        this.major_ = i;
    }

    public final int getMajor() {
        return this.major_;
    }

    public final int getMinor() {
        return this.minor_;
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause obj) {
        Object[] objArr;
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                objArr = new Object[]{"", ""};
                return new RawMessage(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsMessage8();
            case 4:
                return new SettingsMessage8Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read without the lock, then
                // rechecked under the class lock, so only one parser is created and published.
                MessageParser messageLite = parser;
                if (messageLite == null) {
                    synchronized (SettingsMessage8.class) {
                        messageLite = parser;
                        if (messageLite == null) {
                            messageLite = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            parser = messageLite;
                        }
                    }
                }
                return messageLite;
            default:
                // Ordinal 1 and any value past 6 end in NullPointerException from throw null.
                throw null;
        }
    }
}
