/*
 * Message type with two int fields and a long that defaults to -1; it registers its default
 * instance at class load.
 */
package evdarix.milibrisreader;

public final class SettingsMessage4 extends GeneratedMessageBase {
    private static final SettingsMessage4 DEFAULT_INSTANCE = new SettingsMessage4();
    private int count_;
    private int flags_;
    private long lastUpdated_ = -1;

    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage4.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Dispatches on i minus 1: 0 gives byte 1, 2 gives schema info, 3 a new message, 4 a
        // builder on the default, 5 the default itself, and anything else null. For example, i of
        // 4 returns a new SettingsMessage4.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new SettingsMessage4();
            }
            if (i2 == 4) {
                return new GenericMessageBuilder(DEFAULT_INSTANCE);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", RequestValidator.ZERO_TO_NINE, ""});
    }
}
