/*
 * Message type with a name string and an optional settings submessage, built on
 * GeneratedMessageBase. One default instance is created and registered when the class loads,
 * parsing starts from it, and dynamicMethod answers the base class's numbered requests.
 */
package evdarix.milibrisreader;

public final class SettingsMessage2 extends GeneratedMessageBase {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private String name_ = "";
    private SettingsData settings_;

    static {
        SettingsMessage2 settingsProto = new SettingsMessage2();
        DEFAULT_INSTANCE = settingsProto;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage2.class, settingsProto);
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage2 parseFrom(ValueIndex valueIndex, ExtensionRegistry extensionRegistry) {
        return (SettingsMessage2) GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, valueIndex, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request number is shifted down by one before the switch, so request 1 returns byte
        // 1, request 4 a fresh instance and request 7 a parser bound to the default instance.
        // Request 2 and any unlisted number return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsMessage2();
            case 4:
                return new BaseFailure(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return new DefaultInstanceParser(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final String getName() {
        return this.name_;
    }

    /**
     * True only while settings_ holds a submessage; the field starts out null.
     */
    public final boolean hasSettings() {
        return this.settings_ != null;
    }
}
