/*
 * Protobuf-style message that holds a settings sub-message, an integer version and an extra
 * ValueIndex. The static block creates the shared default instance and registers it with
 * GeneratedMessageBase; parsing and newBuilder both start from that instance. The static setters
 * write fields directly on the instance passed in. dynamicMethod answers the base class's numbered
 * requests for initialization state, schema information, new instances, builders and the default
 * instance.
 */
package evdarix.milibrisreader;

public final class ProtoSettings extends GeneratedMessageBase {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField;
    private HybridParamsMessage settingsField;
    /**
     * Starts as ValueIndex.EMPTY rather than null, so getExtra never returns null unless setExtra
     * stores null.
     */
    private ValueIndex extraField = ValueIndex.EMPTY;

    static {
        ProtoSettings protoSettings = new ProtoSettings();
        DEFAULT_INSTANCE = protoSettings;
        GeneratedMessageBase.registerDefaultInstance(ProtoSettings.class, protoSettings);
    }

    public static BaseFailure newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoSettings parseFrom(ValueIndex valueIndex, ExtensionRegistry extensionRegistryLite) {
        return (ProtoSettings) GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, valueIndex, extensionRegistryLite);
    }

    public static void clearSettingsVersion(ProtoSettings protoSettings) {
        // Resets the version held in bitField, which getSettingsVersion reads back.
        protoSettings.bitField = 0;
    }

    public static void setSettings(ProtoSettings protoSettings, HybridParamsMessage settingsMessage) {
        // getClass throws a NullPointerException for a null message, so a null can never be stored
        // this way.
        settingsMessage.getClass();
        protoSettings.settingsField = settingsMessage;
    }

    public static void setExtra(ProtoSettings protoSettings, ValueIndex extraData) {
        protoSettings.extraField = extraData;
    }

    public final HybridParamsMessage getSettings() {
        HybridParamsMessage settingsMessage = this.settingsField;
        // An unset field reads as the default message; use hasSettings to tell unset from default.
        return settingsMessage == null ? HybridParamsMessage.getDefaultInstance() : settingsMessage;
    }

    public final ValueIndex getExtra() {
        return this.extraField;
    }

    public final boolean hasSettings() {
        return this.settingsField != null;
    }

    public final int getSettingsVersion() {
        return this.bitField;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request number is shifted down by one. Example: request 4 becomes 3 and returns a
        // fresh ProtoSettings, request 6 becomes 5 and returns the default instance, and unmatched
        // numbers return null.
        int i2 = i - 1;
        if (i2 == 0) {
            // Request 1 answers with byte 1, reporting the message as initialized.
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoSettings();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new BaseFailure(DEFAULT_INSTANCE);
        }
        return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
