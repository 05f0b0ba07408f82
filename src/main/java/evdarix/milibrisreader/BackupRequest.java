/*
 * Holds four optional Field2 sub-messages, with bitField0 recording which of them have been set. A
 * single shared empty instance is built and registered with FailureCause when the class loads.
 * newBuilder starts a builder from that instance, and dynamicMethod answers numbered requests from
 * the base class.
 */
package evdarix.milibrisreader;

public final class BackupRequest extends FailureCause implements MessageLiteOrBuilder {
    /**
     * Shared empty instance created once in the static block. Both getDefaultInstance and
     * dynamicMethod's case 5 return it.
     */
    private static final BackupRequest DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 is primary, 2 secondary, 4 tertiary and 8 quaternary. Setters only OR bits
     * in, so a bit stays set once it is set, even if null is later assigned.
     */
    private int bitField0;
    private Field2 primary;
    private Field2 quaternary;
    private Field2 secondary;
    private Field2 tertiary;

    static {
        BackupRequest backupRequest = new BackupRequest();
        DEFAULT_INSTANCE = backupRequest;
        // Registration lets the base class look up this default by its class.
        FailureCause.registerDefaultInstance(BackupRequest.class, backupRequest);
    }

    public static BackupRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BackupRequestBuilder newBuilder() {
        return (BackupRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The setters are static and change the instance passed in. For example, setPrimary then
     * setTertiary leaves bitField0 at 1 | 4 = 5.
     */
    public static void setPrimary(BackupRequest backupRequest, Field2 field2) {
        backupRequest.primary = field2;
        backupRequest.bitField0 |= 1;
    }

    public static void setQuaternary(BackupRequest backupRequest, Field2 field2) {
        backupRequest.quaternary = field2;
        backupRequest.bitField0 |= 8;
    }

    public static void setSecondary(BackupRequest backupRequest, Field2 field2) {
        backupRequest.secondary = field2;
        backupRequest.bitField0 |= 2;
    }

    public static void setTertiary(BackupRequest backupRequest, Field2 field2) {
        backupRequest.tertiary = field2;
        backupRequest.bitField0 |= 4;
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause generatedMessage2) {
        // Requests are 1-based, so i = 1 reaches case 0 and returns byte 1, and i = 4 reaches case
        // 3 and returns a fresh instance. Any index outside 1 to 6 returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new BackupRequest();
            case 4:
                return new BackupRequestBuilder(getDefaultInstance());
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
